/*
 * Tests the navigation drawer, the identify bottom sheet and the analytics events together on the
 * real activity. The drawer lists five screens. Picking one closes the drawer, navigates, swaps
 * the menu icon for back and locks the drawer closed, and each visited screen is stored as an App
 * Center event. trackedEvents reads those events straight from App Center's local SQLite store,
 * and the tests retry the read with waitFor until the list matches. The identify sheet opens from
 * its drawer item or the toolbar info item, and it closes from its close image or from back,
 * before back navigates.
 */
package com.torrira.bumblebee

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.torrira.bumblebee.helpers.AnalyticsHelper
import com.torrira.bumblebee.views.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawerIdentifyAndAnalyticsTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun drawer(activity: MainActivity) = activity.findViewById<DrawerLayout>(R.id.drawerLayoutApp)
    private fun drawerMenu(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.DrawerMenuRecyclerViewMain)
    private fun navigationIcon(activity: MainActivity) =
        shadowOf(activity.findViewById<Toolbar>(R.id.toolbarMain).navigationIcon).createdFromResId

    /** Draws frames until the drawer's animation has run to its end. */
    private fun settle(activity: MainActivity) {
        // Only the draw calls matter here, so the canvas can be a single pixel.
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Thirty steps of 20 ms move the main looper 600 ms forward, with a frame drawn after each
        // step.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            activity.window.decorView.draw(canvas)
        }
    }

    private fun sheetState(activity: MainActivity): Int {
        val params = activity.findViewById<RelativeLayout>(R.id.bottomSheetMain).layoutParams as CoordinatorLayout.LayoutParams
        return (params.behavior as BottomSheetBehavior<*>).state
    }

    /** The names of the events App Center has stored to send, oldest first. */
    private fun trackedEvents(): List<String> {
        // App Center keeps pending logs in a database of this name in the app's database
        // directory.
        val path = app.getDatabasePath("com.microsoft.appcenter.persistence").path
        // The database is opened read-only, so reading it leaves App Center's queue untouched.
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT log FROM logs WHERE type = ? ORDER BY oid", arrayOf("event")).use { cursor ->
                return generateSequence { if (cursor.moveToNext()) JSONObject(cursor.getString(0)).getString("name") else null }.toList()
            }
        }
    }

    @Test
    fun theDrawerNavigatesToEachScreenAndReportsIt() {
        val activity = launchApp()
        val width = activity.findViewById<NavigationView>(R.id.navigationViewMain).layoutParams.width
        // The drawer is 0.816 of the screen width, truncated to whole pixels; a 320 px wide screen
        // gives 261.
        assertEquals((activity.resources.displayMetrics.widthPixels * 0.816).toInt(), width)
        // On Home the toolbar shows the menu icon and the drawer is unlocked.
        assertEquals(R.drawable.ic_menu, navigationIcon(activity))
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer(activity).getDrawerLockMode(GravityCompat.START))
        val menu = drawerMenu(activity)
        assertEquals(listOf("Home", "Identify a bumblebee", "Compare bumblebees", "Explore in AR", "My records"),
            (0 until 5).map { position ->
                menu.scrollToPosition(position)
                idle()
                menu.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.titleTextViewDrawerMenuItem).text.toString()
            })

        // Passing false opens the drawer without animation, so its state is final at once.
        drawer(activity).openDrawer(GravityCompat.START, false)
        // Opened past half: the status bar takes the drawer's colour.
        assertEquals(activity.getColor(R.color.background_white), activity.window.statusBarColor)
        // Position 4 is My records. The drawer then closes with an animation, which settle plays
        // to its end before isDrawerOpen is checked.
        menu.clickItem(4)
        settle(activity)

        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START))
        assertEquals(R.id.recordsFragment, activity.navController.currentDestination?.id)
        // Away from Home the toolbar shows back, and the drawer is locked so it cannot be opened.
        assertEquals(R.drawable.ic_back, navigationIcon(activity))
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer(activity).getDrawerLockMode(GravityCompat.START))

        activity.onBackPressed()
        idle()
        // Back on Home, position 3 opens Explore.
        drawerMenu(activity).clickItem(3)
        assertEquals(R.id.exploreFragment, activity.navController.currentDestination?.id)
        // An action reports its screen too.
        activity.findViewById<RecyclerView>(R.id.beeGridExplore).clickItem(0, R.id.beeViewBeeListItem)
        // Exactly these three events are expected, in the order the screens were reached. The
        // store is polled until it holds them.
        waitFor { trackedEvents() == listOf("Records", "Explore", "AR view") }
    }

    @Test
    fun theCurrentScreensItemOnlyClosesTheDrawer() {
        val activity = launchApp()
        drawer(activity).openDrawer(GravityCompat.START, false)
        // Position 0 is Home, the screen already shown.
        drawerMenu(activity).clickItem(0)
        settle(activity)
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START))
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        // The navigation host's back stack is still empty, so Home was not opened a second time.
        assertEquals(0, activity.supportFragmentManager.findFragmentById(R.id.navigationHostFragmentMain)!!.childFragmentManager.backStackEntryCount)
        // An unmapped id sends nothing; the next mapped one shows what was sent before it.
        AnalyticsHelper.trackEvent(R.id.move_to_homeFragment)
        AnalyticsHelper.trackEvent(R.id.selectBeeFragment)
        waitFor { trackedEvents() == listOf("Select a bee") }
    }

    @Test
    fun theIdentifySheetOpensFromTheDrawerAndTheToolbarAndCloses() {
        val activity = launchApp()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState(activity))
        // Position 1 is Identify, which expands the sheet instead of navigating.
        drawerMenu(activity).clickItem(1)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(activity))
        activity.findViewById<View>(R.id.closeImage).performClick()
        idle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState(activity))

        // Calling onOptionsItemSelected with the toolbar's identify item stands for tapping it.
        activity.onOptionsItemSelected(activity.findViewById<Toolbar>(R.id.toolbarMain).menu.findItem(R.id.identifyMenuItem))
        idle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(activity))

        val link = activity.findViewById<View>(R.id.findOutMoreIdentify).findViewById<TextView>(R.id.descriptionTextIdentify).text as Spanned
        val start = link.indexOf("Find out more")
        // Exactly one colour span must cover the first character of the link; single fails on none
        // or on several.
        val colour = link.getSpans(start, start + 1, ForegroundColorSpan::class.java).single()
        assertEquals(activity.getColor(R.color.colorAccent), colour.foregroundColor)
        // The colour span must end right after "Find out more".
        assertEquals(start + "Find out more".length, link.getSpanEnd(colour))
        // Calling the span's onClick opens the website; Robolectric records the started intent
        // instead of launching it.
        link.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(activity.findViewById(R.id.findOutMoreIdentify))
        val website = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, website.action)
        assertEquals(activity.getString(R.string.website_link), website.dataString)
    }

    @Test
    fun backHidesAnExpandedSheetBeforeItGoesBack() {
        val activity = launchApp()
        // Compare is opened first, so back has a screen to go back from.
        drawerMenu(activity).clickItem(2)
        activity.onOptionsItemSelected(activity.findViewById<Toolbar>(R.id.toolbarMain).menu.findItem(R.id.identifyMenuItem))
        idle()

        // The first back only hides the expanded sheet and stays on Compare.
        activity.onBackPressed()
        idle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState(activity))
        assertEquals(R.id.compareFragment, activity.navController.currentDestination?.id)
        // With the sheet hidden, the second back navigates to Home.
        activity.onBackPressed()
        idle()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
    }
}
