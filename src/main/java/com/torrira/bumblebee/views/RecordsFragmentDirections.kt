/*
 * Builds the navigation actions from the records screen: one to the image viewer that carries a
 * record, and one to the explore screen that reuses the shared navigation map.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torrira.bumblebee.NavigationMapDirections
import com.torrira.bumblebee.R
import com.torrira.bumblebee.models.Record
import java.io.Serializable

/**
 * The private constructor means no instance is made; callers use only the companion functions.
 */
class RecordsFragmentDirections private constructor() {
  private data class MoveToImageViewerFragment(
    val record: Record
  ) : NavDirections {
    override fun getActionId(): Int = R.id.move_to_image_viewer_fragment

    /**
     * Stores the record under the key "record", as a Parcelable if Record implements it, otherwise
     * as a Serializable. It throws UnsupportedOperationException if Record is neither.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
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
  }

  companion object {
    fun moveToImageViewerFragment(record: Record): NavDirections =
        MoveToImageViewerFragment(record)

    fun moveToExploreFragment(): NavDirections = NavigationMapDirections.moveToExploreFragment()
  }
}
