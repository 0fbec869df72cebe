/*
 * Gives fragments shortcuts that forward status-bar, toolbar and focus-listener requests to the
 * host activity by casting it to the matching interface. The host must therefore implement both
 * IStatusBarActivity and IToolbarActivity. Every view creation hides the toolbar info view.
 * setFullScreen bundles several of these calls into a dark, immersive preset, and navigateToAR
 * sends an action through an extension that also records an event.
 */
package com.torrira.bumblebee.views.base

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.torrira.bumblebee.R
import com.torrira.bumblebee.extensions.navigateToARAndTrackEvent
import com.torrira.bumblebee.interfaces.IStatusBarActivity
import com.torrira.bumblebee.interfaces.IToolbarActivity

abstract class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a subclass that wants the info view must show it after
        // calling super.
        setInfoViewVisibility(false)
    }

    /**
     * While the fragment is detached, activity is null and this cast throws; the same holds for
     * every forwarding method here.
     */
    protected fun showStatusBar(bgColor: Int) {
        (activity as IStatusBarActivity).showStatusBar(bgColor)
    }

    protected fun hideStatusBar(bgColor: Int) {
        (activity as IStatusBarActivity).hideStatusBar(bgColor)
    }

    /**
     * With a BaseActivity host, a second registration replaces the first, and the listener stays
     * on the activity until removeOnWindowFocusChangedListener is called.
     */
    protected fun setOnWindowFocusChangedListener(listener: (hasFocus: Boolean) -> Unit) {
        (activity as IStatusBarActivity).setOnWindowFocusChangedListener(listener)
    }

    protected fun removeOnWindowFocusChangedListener() {
        (activity as IStatusBarActivity).removeOnWindowFocusChangedListener()
    }

    protected fun setToolbarBackground(@ColorRes bgColor: Int) {
        (activity as IToolbarActivity).setToolbarBackground(bgColor)
    }

    protected fun setToolbarTitleColor(@ColorRes titleColor: Int) {
        (activity as IToolbarActivity).setToolbarTitleColor(titleColor)
    }

    protected fun setInfoViewPrimaryText(@StringRes primaryText: Int) {
        (activity as IToolbarActivity).setInfoViewPrimaryText(primaryText)
    }

    protected fun setInfoViewSecondaryText(@StringRes secondaryText: Int) {
        (activity as IToolbarActivity).setInfoViewSecondaryText(secondaryText)
    }

    protected fun setInfoViewVisibility(shouldShow: Boolean) {
        (activity as IToolbarActivity).setInfoViewVisibility(shouldShow)
    }

    protected fun setNavigationIcon(@DrawableRes navigationIcon: Int) {
        (activity as IToolbarActivity).setNavigationIcon(navigationIcon)
    }

    protected fun setOverflowIcon(@DrawableRes icon: Int) {
        (activity as IToolbarActivity).setOverflowIcon(icon)
    }

    protected fun setFullScreen() {
        // The status bar and the toolbar both use black, so the two bars read as one dark strip.
        hideStatusBar(R.color.background_black)
        setToolbarTitleColor(R.color.text_color_white)
        setNavigationIcon(R.drawable.ic_close_white)
        setOverflowIcon(R.drawable.ic_more)
        setToolbarBackground(R.color.background_black)
    }

    protected fun navigateToAR(action: NavDirections) {
        // requireContext throws if the fragment is not attached.
        findNavController().navigateToARAndTrackEvent(action, requireContext())
    }
}
