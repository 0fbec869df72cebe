/*
 * Builds the compare screen's navigation directions: a private action object carries a bee index
 * in a Bundle, and the companion exposes it alongside the shared explore action.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torrira.bumblebee.NavigationMapDirections
import com.torrira.bumblebee.R

class CompareFragmentDirections private constructor() {
  private data class MoveToSelectBeeFragment(val beeIndex: Int) : NavDirections {
    override fun getActionId(): Int = R.id.move_to_selectBeeFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination must read the argument back by the same "beeIndex" key.
      result.putInt("beeIndex", this.beeIndex)
      return result
    }
  }

  companion object {
    fun moveToSelectBeeFragment(beeIndex: Int): NavDirections = MoveToSelectBeeFragment(beeIndex)

    fun moveToExploreFragment(): NavDirections = NavigationMapDirections.moveToExploreFragment()
  }
}
