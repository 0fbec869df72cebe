/*
 * Supplies the two navigation actions that leave the splash screen: a local action to the home
 * destination and the graph-wide action to the explore screen.
 */
package com.torrira.bumblebee.views

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torrira.bumblebee.NavigationMapDirections
import com.torrira.bumblebee.R

class SplashFragmentDirections private constructor() {

    companion object {
        fun moveToHomeFragment(): NavDirections {
            // Carries only the action id, with no arguments.
            return ActionOnlyNavDirections(R.id.move_to_homeFragment)
        }

        fun moveToExploreFragment(): NavDirections {
            return NavigationMapDirections.moveToExploreFragment()
        }
    }
}
