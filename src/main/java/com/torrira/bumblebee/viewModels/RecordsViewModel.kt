/*
 * Loads all saved records from storage on a background thread and publishes them as read-only
 * LiveData, newest first.
 */
package com.torrira.bumblebee.viewModels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrira.bumblebee.models.Record
import com.torrira.bumblebee.repositories.RecordsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecordsViewModel : ViewModel() {

    // region Live data

    private val _records = MutableLiveData<List<Record>>()

    val records: LiveData<List<Record>>
        get() = _records

    // endregion

    // region Public methods

    fun getAllRecords(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val allRecords = RecordsRepository.getAllRecords(context)
            // postValue is used because this runs on an IO thread, where setValue would throw.
            // Quick successive posts may merge, so observers might see only the last list.
            _records.postValue(allRecords)
        }
    }

    // endregion
}
