package com.torrira.bumblebee

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Class that includes directions (navigators) between different fragments.
 */
class NavigationMapDirections private constructor() {
    companion object {
        /**
         * Navigates by action id alone and passes no arguments to the destination.
         */
        fun moveToExploreFragment(): NavDirections = ActionOnlyNavDirections(R.id.move_to_exploreFragment)
    }
}
