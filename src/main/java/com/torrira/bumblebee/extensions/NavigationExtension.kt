/*
 * Adds NavController helpers that navigate with one shared set of slide animations, and the
 * tracking variants report the id to AnalyticsHelper after navigating. The AR variant first checks
 * a stored support flag and shows a dialog instead of navigating when AR is unsupported.
 */
package com.torrira.bumblebee.extensions

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.torrira.bumblebee.R
import com.torrira.bumblebee.helpers.AnalyticsHelper
import com.torrira.bumblebee.helpers.DialogHelper
import com.torrira.bumblebee.helpers.SharedPreferenceHelper

// ACTION NAVIGATION WITH TRACKING
fun NavController.navigateAndTrackEvent(resId: Int) {
    // Navigation runs before tracking, so if navigate throws, no event is recorded.
    navigateWithSlideAnimation(resId)
    AnalyticsHelper.trackEvent(resId)
}

fun NavController.navigateAndTrackEvent(directions: NavDirections) {
    navigateWithSlideAnimation(directions)
    AnalyticsHelper.trackEvent(directions.actionId)
}

// AR NAVIGATION WITH TRACKING
fun NavController.navigateToARAndTrackEvent(directions: NavDirections, context: Context) {
    if (SharedPreferenceHelper.isARSupported()) {
        navigateWithSlideAnimation(directions)
        AnalyticsHelper.trackEvent(directions.actionId)
    } else {
        // On this path the controller neither navigates nor tracks an event.
        DialogHelper().showARUnsupportedPopup(context)
    }
}

// ACTION NAVIGATION WITH ANIMATION
fun NavController.navigateWithSlideAnimation(resId: Int) {
    navigate(resId, null, getSlideAnimationNavOptions())
}

fun NavController.navigateWithSlideAnimation(directions: NavDirections) {
    navigate(directions, getSlideAnimationNavOptions())
}

private fun getSlideAnimationNavOptions(): NavOptions = navOptions {
    anim {
        enter = R.anim.nav_enter_anim
        exit = R.anim.nav_exit_anim
        popEnter = R.anim.nav_pop_enter_anim
        popExit = R.anim.nav_pop_exit_anim
    }
}
