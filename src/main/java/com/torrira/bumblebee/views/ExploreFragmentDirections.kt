/*
 * Builds the explore screen's navigation directions: the AR action packs the bee name into a
 * Bundle under "beeName", and the explore action is delegated to the shared map directions.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torrira.bumblebee.NavigationMapDirections
import com.torrira.bumblebee.R

class ExploreFragmentDirections private constructor() {
  private data class MoveToArFragment(val beeName: String) : NavDirections {
    override fun getActionId(): Int = R.id.move_to_arFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("beeName", this.beeName)
      return result
    }
  }

  companion object {
    fun moveToArFragment(beeName: String): NavDirections = MoveToArFragment(beeName)

    fun moveToExploreFragment(): NavDirections = NavigationMapDirections.moveToExploreFragment()
  }
}
