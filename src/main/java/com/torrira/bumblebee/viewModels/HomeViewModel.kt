/*
 * Builds one bee model per BeeType constant, in declaration order, through BeeFactory. The list is
 * created once, at construction, and kept for reuse.
 */
package com.torrira.bumblebee.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.torrira.bumblebee.enums.BeeType
import com.torrira.bumblebee.helpers.BeeFactory

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    // region properties

    private val beeFactory: BeeFactory = BeeFactory(application)
    val bees = BeeType.values().map { beeType -> beeFactory.getBee(beeType) }

    // endregion

}
