/*
 * Lets a drawer listener implement only onDrawerSlide, because the other three DrawerLayout
 * callbacks get empty default bodies here.
 */
package com.torrira.bumblebee.interfaces

import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

interface IDrawerSlideListener : DrawerLayout.DrawerListener {
    override fun onDrawerOpened(drawerView: View) {}
    override fun onDrawerClosed(drawerView: View) {}
    override fun onDrawerStateChanged(newState: Int) {}
}
