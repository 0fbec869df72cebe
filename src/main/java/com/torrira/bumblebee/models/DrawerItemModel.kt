/*
 * Describes one navigation drawer entry: a destination id, a title string and an icon.
 */
package com.torrira.bumblebee.models

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

data class DrawerItemModel(
    @IdRes var targetFragmentResId: Int,
    @StringRes var titleResId: Int,
    @DrawableRes var imageResId: Int
)
