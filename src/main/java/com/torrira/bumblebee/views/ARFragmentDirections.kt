/*
 * Offers this screen's single navigation action, to the explore screen, by delegating to the
 * shared graph directions.
 */
package com.torrira.bumblebee.views

import androidx.navigation.NavDirections

import com.torrira.bumblebee.NavigationMapDirections

class ARFragmentDirections private constructor() {
    companion object {
        fun moveToExploreFragment(): NavDirections =
            NavigationMapDirections.moveToExploreFragment()
    }
}
