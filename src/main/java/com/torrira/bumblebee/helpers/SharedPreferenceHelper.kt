/*
 * Stores whether AR is supported as one boolean in a private preferences file, which both methods
 * reach through the same store name and key.
 */
package com.torrira.bumblebee.helpers

import android.content.Context
import com.torrira.bumblebee.MainApplication

object SharedPreferenceHelper {
    private const val storeName = "ARStore"
    private const val ARSupportedKey = "ARSupportedKey"

    fun setIsARSupported(value: Boolean) {
        val sharedPreference = MainApplication.instance.getSharedPreferences(storeName, Context.MODE_PRIVATE)

        with (sharedPreference.edit()) {
            putBoolean(ARSupportedKey, value)
            // commit() writes before returning and blocks the caller until the write is done.
            commit()
        }
    }

    fun isARSupported(): Boolean {
        val sharedPreference = MainApplication.instance.getSharedPreferences(storeName, Context.MODE_PRIVATE)
        // A value that was never written reads as false.
        return sharedPreference.getBoolean(ARSupportedKey, false)
    }
}
