/*
 * Exposes the graph-wide navigation action to the explore screen by delegating to the shared
 * directions object.
 */
package com.torrira.bumblebee.views

import androidx.navigation.NavDirections
import com.torrira.bumblebee.NavigationMapDirections

class SelectBeeFragmentDirections private constructor() {
    companion object {
        fun moveToExploreFragment(): NavDirections = NavigationMapDirections.moveToExploreFragment()
    }
}
