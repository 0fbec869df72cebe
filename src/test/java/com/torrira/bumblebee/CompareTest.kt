/*
 * Drives the compare screen through the real activity. The drawer's third item opens Compare, a
 * slot's view opens Select bee with that slot's index, and a tap on a bee card returns with the
 * slot filled. The slots are CompareSharedViewModel's firstBee and secondBee, which feed both the
 * compare screen and the grey card for the bee already in the other slot. The comparison block
 * stays gone until both slots are filled, and leaving Compare clears the picks. The last test
 * checks the view model's slot rules directly, without any screen.
 */
package com.torrira.bumblebee

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.torrira.bumblebee.enums.BeeType
import com.torrira.bumblebee.viewModels.CompareSharedViewModel
import com.torrira.bumblebee.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompareTest {

    /**
     * Returns the view's visibility constant, such as View.VISIBLE or View.GONE, for the given id.
     */
    private fun MainActivity.visibility(id: Int) = findViewById<View>(id).visibility

    /**
     * Position 2 of the drawer menu is Compare bumblebees.
     */
    private fun openCompare(activity: MainActivity) =
        activity.findViewById<RecyclerView>(R.id.DrawerMenuRecyclerViewMain).clickItem(2)

    /** Opens Select bee for a slot and taps the bee of that type. */
    private fun pick(activity: MainActivity, slotViewId: Int, type: BeeType) {
        // The click navigates to Select bee, and the grid exists only once that has settled, hence
        // the idle before the lookup.
        activity.findViewById<View>(slotViewId).performClick()
        idle()
        // The Select bee grid lists bees in BeeType order, so a type's ordinal is its adapter
        // position.
        activity.findViewById<RecyclerView>(R.id.beeGridSelectBee).clickItem(type.ordinal, R.id.beeViewBeeListItem)
    }

    @Test
    fun picksFillTheSlotsAndBothShowTheComparison() {
        val activity = launchApp()
        openCompare(activity)
        assertEquals("Compare bumblebees", activity.text(R.id.toolbarTitle))
        // On Compare the title is white, and createdFromResId shows the info menu item was built
        // from the white icon.
        assertEquals(activity.getColor(R.color.text_color_white), activity.findViewById<TextView>(R.id.toolbarTitle).currentTextColor)
        assertEquals(R.drawable.ic_info_white,
            shadowOf(activity.findViewById<Toolbar>(R.id.toolbarMain).menu.findItem(R.id.identifyMenuItem).icon).createdFromResId)

        activity.findViewById<View>(R.id.selectFirstBeeView).performClick()
        idle()
        assertEquals(R.id.selectBeeFragment, activity.navController.currentDestination?.id)
        // The first slot passes beeIndex 1, so slot numbers start at 1, not 0.
        assertEquals(1, activity.navController.currentBackStackEntry!!.arguments!!.getInt("beeIndex"))
        activity.findViewById<RecyclerView>(R.id.beeGridSelectBee).clickItem(BeeType.Garden.ordinal, R.id.beeViewBeeListItem)

        assertEquals(R.id.compareFragment, activity.navController.currentDestination?.id)
        assertEquals("Garden bumblebee", activity.text(R.id.firstBeeNameCompare))
        assertEquals(View.GONE, activity.visibility(R.id.firstBeeSelectTextCompare))
        assertEquals(View.GONE, activity.visibility(R.id.selectFirstBeeButtonCompare))
        // One slot filled: no comparison yet.
        assertEquals(View.GONE, activity.visibility(R.id.comparisionViewCompare))

        // Filling the second slot is what makes the comparison block appear.
        pick(activity, R.id.selectSecondBeeView, BeeType.Early)

        assertEquals("Early bumblebee", activity.text(R.id.secondBeeNameCompare))
        assertEquals(View.VISIBLE, activity.visibility(R.id.comparisionViewCompare))
        // Each slot's season text comes from its bee's availability period: Garden runs March to
        // October and Early runs February to July.
        assertEquals("March-October", activity.text(R.id.firstBeeWhenToSeeDescriptionText))
        assertEquals("February-July", activity.text(R.id.secondBeeWhenToSeeDescriptionText))
        assertEquals(activity.getString(R.string.earlybumblebee_fact), activity.text(R.id.secondBeeFactDescriptionText))
    }

    @Test
    fun theBeeInTheOtherSlotIsGreyAndCannotBePicked() {
        val activity = launchApp()
        openCompare(activity)
        pick(activity, R.id.selectFirstBeeView, BeeType.Heath)

        activity.findViewById<View>(R.id.selectSecondBeeView).performClick()
        idle()
        val grid = activity.findViewById<RecyclerView>(R.id.beeGridSelectBee)
        grid.scrollToPosition(BeeType.Heath.ordinal)
        idle()
        // Heath already fills the first slot, so its card in the second slot's grid has the
        // background_grey colour.
        val card = grid.findViewHolderForAdapterPosition(BeeType.Heath.ordinal)!!.itemView as CardView
        assertEquals(activity.getColor(R.color.background_grey), card.cardBackgroundColor.defaultColor)
        // Tapping the grey card is refused, and the screen stays on Select bee.
        grid.clickItem(BeeType.Heath.ordinal, R.id.beeViewBeeListItem)

        assertEquals(R.id.selectBeeFragment, activity.navController.currentDestination?.id)
        // Scrolled away, the grey card is reused for another bee, which shows white. Without a
        // view cache, a card that leaves the screen is bound anew at once, as in a longer list.
        grid.setItemViewCacheSize(0)
        grid.scrollToPosition(0)
        idle()
        // Jumping from the top to the last position pushes the first cards off screen. With no
        // view cache, their holders are bound again for other bees.
        grid.scrollToPosition(BeeType.values().size - 1)
        idle()
        for (row in (0 until grid.childCount).map { grid.getChildAt(it) as CardView }) {
            // Only cards now bound to other bees must be white; a card still at Heath's position
            // may stay grey.
            if (grid.getChildAdapterPosition(row) != BeeType.Heath.ordinal) {
                assertEquals(activity.getColor(R.color.background_white), row.cardBackgroundColor.defaultColor)
            }
        }
    }

    @Test
    fun leavingCompareClearsThePicks() {
        val activity = launchApp()
        openCompare(activity)
        pick(activity, R.id.selectFirstBeeView, BeeType.Tree)
        // Back leaves Compare, which clears the picks, so reopening Compare shows the first slot's
        // select prompt again.
        activity.onBackPressed()
        idle()
        openCompare(activity)
        assertEquals(View.VISIBLE, activity.visibility(R.id.firstBeeSelectTextCompare))
    }

    @Test
    fun theOtherSlotsBeeIsTheOneToRefuse() {
        val viewModel = CompareSharedViewModel(RuntimeEnvironment.getApplication())
        // With both slots empty there is no bee to refuse, so the answer is -1.
        assertEquals(-1, viewModel.getPreviouslySelectedBeeIndex(1))
        viewModel.firstBee.value = viewModel.bees[BeeType.Tree.ordinal]
        // Slot 1 refuses the bee held in slot 2, so its own pick does not count and the answer
        // stays -1.
        assertEquals(-1, viewModel.getPreviouslySelectedBeeIndex(1))
        // Slot 2 refuses the Tree bee held by slot 1.
        assertEquals(BeeType.Tree.ordinal, viewModel.getPreviouslySelectedBeeIndex(2))
        viewModel.secondBee.value = viewModel.bees[BeeType.Early.ordinal]
        assertEquals(BeeType.Early.ordinal, viewModel.getPreviouslySelectedBeeIndex(1))
        // clear empties both slots, so every slot is back to refusing nothing.
        viewModel.clear()
        assertNull(viewModel.firstBee.value)
        assertEquals(-1, viewModel.getPreviouslySelectedBeeIndex(2))
    }
}
