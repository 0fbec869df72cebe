/*
 * Contract for restyling an activity's toolbar by resource id: background, title color, navigation
 * and overflow icons, plus an info view with primary and secondary text that can be shown or
 * hidden.
 */
package com.torrira.bumblebee.interfaces

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface IToolbarActivity {
    fun setToolbarBackground(@DrawableRes resId: Int)
    fun setToolbarTitleColor(@ColorRes resId: Int)
    fun setNavigationIcon(@DrawableRes resId: Int)
    fun setOverflowIcon(@DrawableRes resId: Int)
    fun setInfoViewVisibility(isVisible: Boolean)
    fun setInfoViewPrimaryText(@StringRes primaryTextResId: Int)
    fun setInfoViewSecondaryText(@StringRes secondaryTextResId: Int)
}
