/*
 * Turns every DrawerItemType constant into a drawer menu model, in declaration order, once at
 * construction.
 */
package com.torrira.bumblebee.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.torrira.bumblebee.enums.DrawerItemType
import com.torrira.bumblebee.helpers.DrawerItemFactory
import com.torrira.bumblebee.models.DrawerItemModel

class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * DrawerItemFactory is used as an object here, so no application context is passed to it.
     */
    val drawerItems: List<DrawerItemModel> =
        DrawerItemType.values().map { drawerItemType -> DrawerItemFactory.getMenuItem(drawerItemType) }
}
