/*
 * Provides shared activity behaviour that fragments reach through the status-bar and toolbar
 * interfaces. It switches system UI flags between a light, visible status bar and an immersive
 * full-screen mode, and colours the status bar only where the API level allows it. Toolbar
 * background and icons are applied to a toolbar that each subclass supplies. It also holds at most
 * one window-focus callback, which each registration replaces and removal clears, and forwards
 * every focus change to it after the platform handling.
 */
package com.torrira.bumblebee.views.base

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.torrira.bumblebee.R
import com.torrira.bumblebee.interfaces.IStatusBarActivity
import com.torrira.bumblebee.interfaces.IToolbarActivity

abstract class BaseActivity : AppCompatActivity(), IStatusBarActivity, IToolbarActivity {

    private var windowFocusChangedListener: ((Boolean) -> Unit)? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below API 23 the status bar gets the fixed accent colour once here, because
        // showStatusBar and hideStatusBar only set a colour on 23 and later.
        if (Build.VERSION.SDK_INT < 23) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorAccent)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        windowFocusChangedListener?.invoke(hasFocus)
    }

    @Suppress("DEPRECATION")
    override fun showStatusBar(bgColor: Int) {
        // The light status bar flag needs API 23, so older devices get only the stable-layout
        // flag, ignore bgColor and keep the colour set in onCreate.
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, bgColor)
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    @Suppress("DEPRECATION")
    override fun hideStatusBar(bgColor: Int) {
        // Assigning rather than OR-ing replaces every earlier flag, so a later showStatusBar fully
        // leaves this mode; the sticky immersive flag lets a swipe reveal the bars only briefly.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        if (Build.VERSION.SDK_INT >= 23) {
            window.statusBarColor = ContextCompat.getColor(this, bgColor)
        }
    }

    /**
     * Each toolbar setter dereferences this directly, so the subclass must have it ready before a
     * fragment calls them.
     */
    abstract val toolbar: Toolbar

    override fun setToolbarBackground(@ColorRes bgColor: Int) {
        // The colour resource id is used as a background resource.
        toolbar.setBackgroundResource(bgColor)
    }

    override fun setNavigationIcon(@DrawableRes navigationIcon: Int) {
        toolbar.setNavigationIcon(navigationIcon)
    }

    override fun setOverflowIcon(@DrawableRes icon: Int) {
        toolbar.overflowIcon = ContextCompat.getDrawable(this, icon)
    }

    override fun setOnWindowFocusChangedListener(listener: (Boolean) -> Unit) {
        windowFocusChangedListener = listener
    }

    override fun removeOnWindowFocusChangedListener() {
        windowFocusChangedListener = null
    }
}
