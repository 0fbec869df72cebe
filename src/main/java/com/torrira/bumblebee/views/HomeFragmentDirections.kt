/*
 * Builds the home screen's navigation directions; the details action must turn a BeeModel into a
 * Bundle entry, choosing Parcelable or Serializable at runtime by checking BeeModel's class.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torrira.bumblebee.NavigationMapDirections
import com.torrira.bumblebee.R
import com.torrira.bumblebee.models.BeeModel
import java.io.Serializable

class HomeFragmentDirections private constructor() {
  private data class MoveToDetailsFragment(val bee: BeeModel) : NavDirections {
    override fun getActionId(): Int = R.id.move_to_detailsFragment

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked first, so a BeeModel implementing both is stored with putParcelable
      // under "bee"; if it implements neither, every call of getArguments throws
      // UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(BeeModel::class.java)) {
        result.putParcelable("bee", this.bee as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BeeModel::class.java)) {
        result.putSerializable("bee", this.bee as Serializable)
      } else {
        throw UnsupportedOperationException(
            BeeModel::class.java.name +
                " must implement Parcelable or Serializable or must" +
                " be an Enum."
        )
      }
      return result
    }
  }

  companion object {
    fun moveToDetailsFragment(bee: BeeModel): NavDirections = MoveToDetailsFragment(bee)

    fun moveToExploreFragment(): NavDirections = NavigationMapDirections.moveToExploreFragment()
  }
}
