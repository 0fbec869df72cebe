/*
 * Checks how BeeFactory turns string resources into bee data and how CompareSharedViewModel
 * formats a season. factoryWith wraps the application so that chosen string ids read other texts.
 * This lets a test feed BeeFactory odd input without touching the resource files. The tests cover
 * month parsing, the order and lookup of similar species, and the fallback text with its toast.
 */
package com.torrira.bumblebee

import android.content.ContextWrapper
import android.content.res.Resources
import com.torrira.bumblebee.enums.BeeType
import com.torrira.bumblebee.helpers.BeeFactory
import com.torrira.bumblebee.viewModels.CompareSharedViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BeeRulesTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A BeeFactory whose string resources read the given texts instead. */
    private fun factoryWith(vararg texts: Pair<Int, String>): BeeFactory {
        // The Resources constructor used here is deprecated; the annotation only silences that
        // warning.
        @Suppress("DEPRECATION")
        val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            // Ids not in texts fall back to the real resources, so only the overridden strings
            // change. The map is rebuilt on every call, which is harmless for a few pairs.
            override fun getString(id: Int): String = texts.toMap()[id] ?: app.resources.getString(id)
        }
        // BeeFactory gets its strings through this wrapper's getResources, so each factory sees
        // only its own overrides.
        return BeeFactory(object : ContextWrapper(app) {
            override fun getResources() = resources
        })
    }

    @Test
    fun whenToSeeParsesFullMonthNames() {
        // The real Garden text gives March and October, read as 3 and 10.
        assertEquals(Pair(3, 10), BeeFactory(app).getBee(BeeType.Garden).availabilityPeriod)
        // Without " to " both ends are the same month.
        assertEquals(Pair(7, 7), factoryWith(R.string.treebumblebee_whentosee to "July").getBee(BeeType.Tree).availabilityPeriod)
        // A name that is not a full month name reads as 0.
        assertEquals(Pair(0, 10), factoryWith(R.string.treebumblebee_whentosee to "Mar to October").getBee(BeeType.Tree).availabilityPeriod)
    }

    @Test
    fun similarSpeciesKeepTheirOrderAndAnUnknownNameFails() {
        assertEquals(listOf(BeeType.WhiteTailed, BeeType.Garden), BeeFactory(app).getBee(BeeType.BuffTailed).similarCommonSpecies)
        val factory = factoryWith(R.string.heathbumblebee_similarcommonspecies to "Garden bumblebee; Early bumblebee")
        // The overridden list must make getBee throw NullPointerException rather than skip the
        // name. Only the exception class is compared. If nothing is thrown, exceptionOrNull gives
        // null and the check fails.
        assertEquals(NullPointerException::class.java, runCatching { factory.getBee(BeeType.Heath) }.exceptionOrNull()?.javaClass)
    }

    @Test
    fun whenToSeeTextFallsBackWhenAMonthIsMissing() {
        val viewModel = CompareSharedViewModel(app)
        // Months 2 and 10 become their full names joined by a hyphen.
        assertEquals("February-October", viewModel.getWhenToSeeText(Pair(2, 10)))
        // Month 0 has no name, so the text falls back to "TBD". The next line reads the toast
        // shown by this call.
        assertEquals("TBD", viewModel.getWhenToSeeText(Pair(0, 10)))
        assertEquals("Garden Bee availability period missing", ShadowToast.getTextOfLatestToast())
    }
}
