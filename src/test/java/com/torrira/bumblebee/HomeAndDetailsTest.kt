/*
 * Tests Home's bee list and the details screen it opens. openDetails taps a bee card by its
 * BeeType ordinal. The details screen then shows that bee's names, tail, habitat, map, months and
 * image pager, and the toolbar info card shows the caste of the current image. From details, a
 * similar species opens another details screen on top, and Compare opens with the bee in the first
 * slot. Explore opens AR or the unsupported popup, depending on the stored AR flag.
 */
package com.torrira.bumblebee

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrira.bumblebee.custom_views.AvailabilityRangeView
import com.torrira.bumblebee.custom_views.LetterSpacedTextView
import com.torrira.bumblebee.enums.BeeType
import com.torrira.bumblebee.helpers.SharedPreferenceHelper
import com.torrira.bumblebee.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeAndDetailsTest {


    /**
     * Home lists bees in BeeType order, so a type's ordinal is its adapter position.
     */
    private fun openDetails(activity: MainActivity, type: BeeType) =
        activity.findViewById<RecyclerView>(R.id.beeRecyclerViewHome).clickItem(type.ordinal, R.id.beeViewBeeListItem)

    @Test
    fun homeListsTheBeesInOrderAndATapOpensThatBeesDetails() {
        val activity = launchApp()
        val grid = activity.findViewById<RecyclerView>(R.id.beeRecyclerViewHome)
        grid.scrollToPosition(0)
        idle()
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView
        // Below 720dp the last word of the name goes on its own line.
        assertEquals("Buff-tailed\nbumblebee", first.findViewById<TextView>(R.id.titleTextViewBeeListItem).text.toString())
        assertEquals("Bombus terrestris", first.findViewById<TextView>(R.id.scientificNameTextViewBeeListItem).text.toString())
        // createdFromResId shows the card image was built from the buff-tailed queen drawable.
        assertEquals(R.drawable.img_bufftailed_queen, shadowOf(first.findViewById<ImageView>(R.id.beeImageViewBeeListItem).drawable).createdFromResId)

        openDetails(activity, BeeType.Garden)

        assertEquals(R.id.detailsFragment, activity.navController.currentDestination?.id)
        assertEquals("Bumblebee details", activity.text(R.id.toolbarTitle))
        assertEquals("Garden bumblebee", activity.text(R.id.beeNameBeeDetails))
        assertEquals("Bombus hortorum", activity.text(R.id.scientificNameBeeDetails))
        assertEquals("White tail", activity.text(R.id.tailTextBeeDetails))
        assertEquals(activity.getString(R.string.gardenbumblebee_habitat), activity.text(R.id.habitatDescriptionTextBeeDetails))
        assertEquals(R.drawable.img_garden_map, shadowOf(activity.findViewById<ImageView>(R.id.distributionMapImageBeeDetails).drawable).createdFromResId)
        // "March to October" marks March to October and nothing else.
        val months = activity.findViewById<AvailabilityRangeView>(R.id.availabilityRangeViewBeeDetails)
        // Child i of the month view is month i + 1, so Garden's months 3 to 10 are children 2 to
        // 9.
        assertEquals((1..12).map { it in 3..10 }, (0 until 12).map { months.getChildAt(it).isSelected })
        // The toolbar info card shows the caste of the first page, the queen.
        assertTrue(activity.findViewById<View>(R.id.toolbarInfoView).isShown)
        assertEquals("Caste:", activity.text(R.id.primaryTextToolbarInfo))
        assertEquals("Queen", activity.text(R.id.secondaryTextToolbarInfo))
        // The pager indicator has one entry per image, three for Garden.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.pagerIndicatorRecyclerViewBeeDetails).adapter!!.itemCount)
    }

    @Test
    fun aSimilarSpeciesTapOpensThatBeesDetails() {
        val activity = launchApp()
        openDetails(activity, BeeType.BuffTailed)
        val similar = activity.findViewById<RecyclerView>(R.id.commonSpeciesRecyclerViewBeeDetails)
        // "White-tailed bumblebee;Garden bumblebee", in that order.
        assertEquals(2, similar.adapter!!.itemCount)
        // Position 1 is the second name in the list, Garden bumblebee.
        similar.clickItem(1)
        assertEquals("Garden bumblebee", activity.text(R.id.beeNameBeeDetails))
        // Back removes the Garden details, and the Buff-tailed details show again.
        activity.onBackPressed()
        idle()
        assertEquals("Buff-tailed bumblebee", activity.text(R.id.beeNameBeeDetails))
    }

    @Test
    fun snappingToAnotherImageShowsItsCaste() {
        val activity = launchApp()
        openDetails(activity, BeeType.Tree)
        val images = activity.findViewById<RecyclerView>(R.id.beeImageRecyclerViewBeeDetails)
        // After jumping to the third image, a one-pixel scroll is made before the caste is read;
        // the third Tree image reads Male.
        images.scrollToPosition(2)
        idle()
        images.scrollBy(1, 0)
        idle()
        assertEquals("Male", activity.text(R.id.secondaryTextToolbarInfo))
    }

    @Test
    fun compareOpensCompareWithThisBeeInTheFirstSlot() {
        val activity = launchApp()
        openDetails(activity, BeeType.Heath)
        // Compare takes this bee along, so it lands in the first slot.
        activity.findViewById<View>(R.id.compareActionViewBeeDetails).performClick()
        idle()
        assertEquals(R.id.compareFragment, activity.navController.currentDestination?.id)
        assertEquals("Heath bumblebee", activity.findViewById<LetterSpacedTextView>(R.id.firstBeeNameCompare).text.toString())
    }

    @Test
    fun exploreOpensTheArScreenWhenArIsSupported() {
        val activity = launchApp()
        openDetails(activity, BeeType.Early)
        activity.findViewById<View>(R.id.exploreActionViewBeeDetails).performClick()
        idle()
        assertEquals(R.id.arFragment, activity.navController.currentDestination?.id)
        // The details bee's name reaches the AR screen as the beeName argument.
        assertEquals("Early bumblebee", activity.navController.currentBackStackEntry!!.arguments!!.getString("beeName"))
    }

    @Test
    fun exploreShowsTheUnsupportedPopupWhenArIsNotSupported() {
        val activity = launchApp()
        openDetails(activity, BeeType.Early)
        // The flag is turned off after details opened and is read when Explore is tapped.
        SharedPreferenceHelper.setIsARSupported(false)
        activity.findViewById<View>(R.id.exploreActionViewBeeDetails).performClick()
        idle()
        val popup = latestDialog()!!
        assertTrue(popup.isShowing)
        popup.findViewById<View>(R.id.okButtonArUnsupported)!!.performClick()
        idle()
        assertFalse(popup.isShowing)
        // Closing the popup leaves the app on the details screen, with no navigation.
        assertEquals(R.id.detailsFragment, activity.navController.currentDestination?.id)
    }
}
