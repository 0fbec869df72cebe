/*
 * Carries the single required Record argument of ImageViewerFragment and converts it to and from a
 * Bundle or a SavedStateHandle under the key "record". In each direction, Parcelable storage is
 * chosen first and Serializable second. If Record is neither, UnsupportedOperationException is
 * thrown. Because these checks depend only on the Record class, every call takes the same branch.
 * Reading throws IllegalArgumentException when the key is missing or holds null.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torrira.bumblebee.models.Record
import java.io.Serializable

data class ImageViewerFragmentArgs(
  val record: Record
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a Record that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Record::class.java)) {
      result.putParcelable("record", this.record as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Record::class.java)) {
      result.putSerializable("record", this.record as Serializable)
    } else {
      throw UnsupportedOperationException(Record::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Record::class.java)) {
      result.set("record", this.record as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Record::class.java)) {
      result.set("record", this.record as Serializable)
    } else {
      throw UnsupportedOperationException(Record::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ImageViewerFragmentArgs {
      // Sets the bundle's class loader to the app's own, so a parcelled Record can be rebuilt when
      // it is read.
      bundle.classLoader = ImageViewerFragmentArgs::class.java.classLoader
      val __record : Record?
      if (bundle.containsKey("record")) {
        if (Parcelable::class.java.isAssignableFrom(Record::class.java) ||
            Serializable::class.java.isAssignableFrom(Record::class.java)) {
          // The cast to Record? lets a stored null through to the explicit null check below. A
          // value of another type throws ClassCastException here.
          __record = bundle.get("record") as Record?
        } else {
          throw UnsupportedOperationException(Record::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__record == null) {
          throw IllegalArgumentException("Argument \"record\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"record\" is missing and does not have an android:defaultValue")
      }
      return ImageViewerFragmentArgs(__record)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ImageViewerFragmentArgs {
      val __record : Record?
      if (savedStateHandle.contains("record")) {
        if (Parcelable::class.java.isAssignableFrom(Record::class.java) ||
            Serializable::class.java.isAssignableFrom(Record::class.java)) {
          // Mirrors fromBundle but reads the value straight from the handle, without setting a
          // class loader.
          __record = savedStateHandle.get<Record?>("record")
        } else {
          throw UnsupportedOperationException(Record::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__record == null) {
          throw IllegalArgumentException("Argument \"record\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"record\" is missing and does not have an android:defaultValue")
      }
      return ImageViewerFragmentArgs(__record)
    }
  }
}
