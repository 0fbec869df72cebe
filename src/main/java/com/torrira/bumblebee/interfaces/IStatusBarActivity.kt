/*
 * Contract for activities that pass window focus changes to a listener and show or hide the status
 * bar using a color resource.
 */
package com.torrira.bumblebee.interfaces

import androidx.annotation.ColorRes

interface IStatusBarActivity {
    fun setOnWindowFocusChangedListener(listener: (Boolean) -> Unit)
    fun removeOnWindowFocusChangedListener()
    fun showStatusBar(@ColorRes colorResId: Int)
    fun hideStatusBar(@ColorRes colorResId: Int)
}
