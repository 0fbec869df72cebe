/*
 * Launches the app under Robolectric with native graphics and checks the first screen. Home must
 * be the navigation destination, with the toolbar shown and titled "Home" and eight entries in the
 * bee list. Two custom views must show their XML texts, and the identify sheet must start hidden.
 * The test then draws the whole window into a bitmap and writes it as a PNG under
 * target/screenshots, so each run leaves an image of the start screen.
 */
package com.torrira.bumblebee

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrira.bumblebee.custom_views.LetterSpacedTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: the launcher activity opens on Home; README's start command runs this test. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun startsOnHomeWithTheEightBeesAndWritesAScreenshot() {
        val activity = launchApp()

        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        assertEquals("Home", activity.findViewById<LetterSpacedTextView>(R.id.toolbarTitle).text.toString())
        assertTrue(activity.findViewById<View>(R.id.toolbarMain).isShown)
        // Eight is the bee list adapter's count, so adding or removing a bee means changing this
        // number.
        assertEquals(8, activity.findViewById<RecyclerView>(R.id.beeRecyclerViewHome).adapter!!.itemCount)
        // The custom views read their XML attributes by index.
        assertEquals("Explore in AR", activity.findViewById<TextView>(R.id.actionTitleBottomActionView).text.toString())
        val findOutMore = activity.findViewById<View>(R.id.findOutMoreIdentify)
        assertEquals("4", findOutMore.findViewById<TextView>(R.id.indexTextIdentify).text.toString())
        assertEquals("Find out more", findOutMore.findViewById<TextView>(R.id.titleTextIdentify).text.toString())
        val sheet = activity.findViewById<RelativeLayout>(R.id.bottomSheetMain)
        // The sheet's state is held by its BottomSheetBehavior, reached through the
        // CoordinatorLayout layout params. These casts fail if the sheet leaves its
        // CoordinatorLayout or loses its behavior.
        val behavior = (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.state)

        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size. A zero width or height, as before
        // layout, makes createBitmap throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the test's working directory, and mkdirs creates
        // target/screenshots when it is missing.
        val screenshot = File("target/screenshots/home.png").apply { parentFile!!.mkdirs() }
        screenshot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A non-empty file only shows that compress wrote something; the picture itself is not
        // checked.
        assertTrue(screenshot.length() > 0)
    }
}
