/*
 * Builds a timestamped name for a captured bitmap and saves it to app storage on the IO
 * dispatcher. The outcome is reported through a callback.
 */
package com.torrira.bumblebee.viewModels

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrira.bumblebee.R
import com.torrira.bumblebee.models.Record
import com.torrira.bumblebee.repositories.RecordsRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ARViewModel : ViewModel() {

    fun saveImage(context: Context, bitmap: Bitmap, beeName: String, completionHandler: (Throwable?) -> Unit) {
        // Gives 14 digits: day, month, year, hour, minute, second. Two saves of the same bee
        // within one second produce the same name, and the later save overwrites the earlier file.
        val dateTime: String = SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault())
            .format(Date())
        val delimiter: String = context.getString(R.string.record_name_delimiter)
        val recordName = "${beeName}${delimiter}${dateTime}"
        val record = Record(recordName, bitmap)

        // A failed save is handed to completionHandler; the empty handler keeps it from also
        // ending the app as an uncaught exception.
        val job = viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            RecordsRepository.saveRecord(context, record)
        }
        // Receives null on success or the thrown error. It runs on the thread that finishes the
        // job, often an IO worker, so UI work in it must be moved to the main thread.
        job.invokeOnCompletion { completionHandler(it) }
    }
}
