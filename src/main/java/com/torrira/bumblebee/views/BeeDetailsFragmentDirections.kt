/*
 * Builds the navigation actions that lead away from the bee details screen, each as a
 * NavDirections that pairs an action id with its argument Bundle. Actions with arguments are
 * private data classes, so callers only get a NavDirections from the companion factories. The
 * compare action carries no arguments and uses ActionOnlyNavDirections, and the explore action
 * delegates to NavigationMapDirections.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torrira.bumblebee.NavigationMapDirections
import com.torrira.bumblebee.R
import com.torrira.bumblebee.models.BeeModel
import java.io.Serializable
import android.os.Parcelable

class BeeDetailsFragmentDirections private constructor() {
  private data class MoveToDetailsFragment(
    val bee: BeeModel
  ) : NavDirections {
    override fun getActionId(): Int = R.id.move_to_detailsFragment

      @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Uses the same Parcelable-then-Serializable choice and the same key "bee" as
        // BeeDetailsFragmentArgs.toBundle, so BeeDetailsFragmentArgs.fromBundle can read this
        // bundle.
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
  }

  private data class MoveToArFragment(
    val beeName: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.move_to_arFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The value is stored under "beeName", and the receiving screen must read that same key.
        result.putString("beeName", this.beeName)
        return result
      }
  }

  companion object {
    fun moveToDetailsFragment(bee: BeeModel): NavDirections = MoveToDetailsFragment(bee)

    fun moveToCompareFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.move_to_compareFragment)

    fun moveToArFragment(beeName: String): NavDirections = MoveToArFragment(beeName)

    fun moveToExploreFragment(): NavDirections =
        NavigationMapDirections.moveToExploreFragment()
  }
}
