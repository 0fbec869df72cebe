/*
 * Holds the single required integer argument beeIndex and converts it to and from a Bundle or a
 * SavedStateHandle, always under the key "beeIndex".
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SelectBeeFragmentArgs(
  val beeIndex: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("beeIndex", this.beeIndex)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("beeIndex", this.beeIndex)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectBeeFragmentArgs {
      bundle.setClassLoader(SelectBeeFragmentArgs::class.java.classLoader)
      val __beeIndex : Int
      // A missing key throws instead of falling back, since no default exists. Calling getInt on
      // its own would quietly return 0.
      if (bundle.containsKey("beeIndex")) {
        __beeIndex = bundle.getInt("beeIndex")
      } else {
        throw IllegalArgumentException("Required argument \"beeIndex\" is missing and does not have an android:defaultValue")
      }
      return SelectBeeFragmentArgs(__beeIndex)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectBeeFragmentArgs {
      val __beeIndex : Int?
      if (savedStateHandle.contains("beeIndex")) {
        // The key may be present but hold null, which an Int argument cannot take, so that case
        // throws as well.
        __beeIndex = savedStateHandle["beeIndex"]
        if (__beeIndex == null) {
          throw IllegalArgumentException("Argument \"beeIndex\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"beeIndex\" is missing and does not have an android:defaultValue")
      }
      return SelectBeeFragmentArgs(__beeIndex)
    }
  }
}
