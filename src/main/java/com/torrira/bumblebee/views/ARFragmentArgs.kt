/*
 * Carries the single required navigation argument, beeName, and converts it to and from a Bundle
 * or a SavedStateHandle, always under the key beeName.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ARFragmentArgs(
    val beeName: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("beeName", this.beeName)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("beeName", this.beeName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ARFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = ARFragmentArgs::class.java.classLoader
            val __beeName : String?
            if (bundle.containsKey("beeName")) {
                __beeName = bundle.getString("beeName")
                if (__beeName == null) {
                    throw IllegalArgumentException("Argument \"beeName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"beeName\" is missing and does not have an android:defaultValue")
            }
            return ARFragmentArgs(__beeName)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ARFragmentArgs {
            // Applies the same checks as fromBundle, but reads from the saved state instead.
            val __beeName : String?
            if (savedStateHandle.contains("beeName")) {
                __beeName = savedStateHandle["beeName"]
                if (__beeName == null) {
                    throw IllegalArgumentException("Argument \"beeName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"beeName\" is missing and does not have an android:defaultValue")
            }
            return ARFragmentArgs(__beeName)
        }
    }
}
