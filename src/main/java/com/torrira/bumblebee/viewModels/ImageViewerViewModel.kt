/*
 * Derives a display name from a record file name and deletes records off the main thread through
 * RecordsRepository.
 */
package com.torrira.bumblebee.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.torrira.bumblebee.models.Record
import com.torrira.bumblebee.repositories.RecordsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageViewerViewModel(application: Application) : AndroidViewModel(application) {

    fun getName(fileName: String, delimiter: String): String {
        // Returns the text before the first delimiter: "Red|0102" with "|" gives "Red". A name
        // without the delimiter comes back whole.
        return fileName.split(delimiter).first()
    }

    fun deleteRecord(record: Record, completionHandler: (Throwable?) -> Unit) {
        val job = viewModelScope.launch(Dispatchers.IO) {
            RecordsRepository.deleteRecord(getApplication(), record)
        }
        // The handler runs on the finishing thread.
        job.invokeOnCompletion(completionHandler)

    }
}
