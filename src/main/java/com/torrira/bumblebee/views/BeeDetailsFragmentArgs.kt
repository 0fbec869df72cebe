/*
 * Carries the single required "bee" argument for the bee details screen, converting it to and from
 * a Bundle or a SavedStateHandle under the key "bee". Writing checks BeeModel's class at runtime
 * and stores it as Parcelable if possible, otherwise as Serializable. Reading first checks that
 * the key exists and the value is non-null, then builds the data class. The writer and the readers
 * must use the same literal key "bee"; if it changes on one side only, fromBundle and
 * fromSavedStateHandle throw the missing-argument error.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torrira.bumblebee.models.BeeModel
import java.io.Serializable

data class BeeDetailsFragmentArgs(
  val bee: BeeModel
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a BeeModel that implements both is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(BeeModel::class.java)) {
      result.putParcelable("bee", this.bee as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BeeModel::class.java)) {
      result.putSerializable("bee", this.bee as Serializable)
    } else {
      throw UnsupportedOperationException(BeeModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(BeeModel::class.java)) {
      result.set("bee", this.bee as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BeeModel::class.java)) {
      result.set("bee", this.bee as Serializable)
    } else {
      throw UnsupportedOperationException(BeeModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BeeDetailsFragmentArgs {
      // The class loader is set before reading so that a Parcelable BeeModel stored in the bundle
      // can be unmarshalled with this app's classes.
      bundle.setClassLoader(BeeDetailsFragmentArgs::class.java.classLoader)
      val __bee : BeeModel?
      if (bundle.containsKey("bee")) {
        if (Parcelable::class.java.isAssignableFrom(BeeModel::class.java) ||
            Serializable::class.java.isAssignableFrom(BeeModel::class.java)) {
          __bee = bundle.get("bee") as BeeModel?
        } else {
          throw UnsupportedOperationException(BeeModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, just like a missing key, so the
        // returned args always hold a non-null bee.
        if (__bee == null) {
          throw IllegalArgumentException("Argument \"bee\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bee\" is missing and does not have an android:defaultValue")
      }
      return BeeDetailsFragmentArgs(__bee)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BeeDetailsFragmentArgs {
      val __bee : BeeModel?
      if (savedStateHandle.contains("bee")) {
        if (Parcelable::class.java.isAssignableFrom(BeeModel::class.java) ||
            Serializable::class.java.isAssignableFrom(BeeModel::class.java)) {
          // No class loader step comes before this read; the value is fetched by key and cast to
          // BeeModel?.
          __bee = savedStateHandle.get<BeeModel?>("bee")
        } else {
          throw UnsupportedOperationException(BeeModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__bee == null) {
          throw IllegalArgumentException("Argument \"bee\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bee\" is missing and does not have an android:defaultValue")
      }
      return BeeDetailsFragmentArgs(__bee)
    }
  }
}
