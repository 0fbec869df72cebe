/*
 * Offers a single navigation action, delegating to the graph-wide action that moves to the explore
 * fragment.
 */
package com.torrira.bumblebee.views

import androidx.navigation.NavDirections
import com.torrira.bumblebee.NavigationMapDirections

class ImageViewerFragmentDirections private constructor() {
  companion object {
    fun moveToExploreFragment(): NavDirections =
        NavigationMapDirections.moveToExploreFragment()
  }
}
