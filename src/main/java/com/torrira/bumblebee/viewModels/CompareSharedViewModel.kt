/*
 * Holds the two bees chosen for comparison as observable LiveData slots, next to the full bee list
 * they are picked from. Helpers turn a month range into text and report which bee the other slot
 * already holds.
 */
package com.torrira.bumblebee.viewModels

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.torrira.bumblebee.enums.BeeType
import com.torrira.bumblebee.helpers.BeeFactory
import com.torrira.bumblebee.models.BeeModel
import java.text.DateFormatSymbols

class CompareSharedViewModel(application: Application) : AndroidViewModel(application) {

    // region LiveData

    val firstBee = MutableLiveData<BeeModel?>()
    val secondBee = MutableLiveData<BeeModel?>()

    // endregion

    // region Private properties

    private val beeFactory: BeeFactory = BeeFactory(application)

    // endregion

    // region Public properties

    val bees = BeeType.values().map { beeType -> beeFactory.getBee(beeType) }

    // endregion

    // region Public methods

    /***
     * When to see text joins the full name of the Months defined by [availabilityRange]
     */
    fun getWhenToSeeText(availabilityRange: Pair<Int, Int>): String {
        val months = DateFormatSymbols().months
        return try {
            // The range uses 1-based months, so (4, 9) gives the locale's April-September. A value
            // below 1 or past the end of the array throws and falls to the catch.
            months[availabilityRange.first - 1] + "-" + months[availabilityRange.second - 1]
        } catch (e: Exception) {
            // Any exception, not only a missing range, shows this toast and returns the
            // placeholder text.
            Toast.makeText(
                getApplication(),
                "Garden Bee availability period missing",
                Toast.LENGTH_LONG
            ).show()
            "TBD"
        }
    }

    /**
     * For slot 1 this returns the index of the bee in slot 2, and for slot 2 the bee in slot 1. It
     * returns -1 when the other slot is empty, the bee isn't in the list, or the slot number isn't
     * 1 or 2.
     */
    fun getPreviouslySelectedBeeIndex(currentIndex: Int): Int {
        return when {
            currentIndex == 1 && secondBee.value != null -> {
                bees.indexOf(secondBee.value)
            }
            currentIndex == 2 && firstBee.value != null -> {
                bees.indexOf(firstBee.value)
            }
            else -> -1
        }
    }

    /**
     * This uses setValue, so it must run on the main thread.
     */
    fun clear() {
        firstBee.value = null
        secondBee.value = null
    }

    // endregion
}
