/*
 * Tests the Explore grid and the AR screen built on Sceneform. Explore is reached from Home's
 * bottom action. A bee tap there opens the AR screen with the bee's name as beeName, unless the
 * stored AR support flag is false, in which case a popup shows instead. openAr navigates straight
 * to the AR screen and dismisses its two opening dialogs, safety warning then instructions, before
 * the scene is used. Taps on the scene view first place one anchored bee and then start its
 * animation, which is read from ARFragment's private animator field. The last tests cover a
 * missing model and saving a capture as a record.
 */
package com.torrira.bumblebee

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.ux.ArFragment
import androidx.recyclerview.widget.RecyclerView
import com.torrira.bumblebee.custom_views.BottomActionView
import com.torrira.bumblebee.enums.BeeType
import com.torrira.bumblebee.helpers.SharedPreferenceHelper
import com.torrira.bumblebee.views.ARFragment
import com.torrira.bumblebee.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ExploreAndArTest {

    /**
     * Home's bottom action view holds an inner view with the id bottomActionView, and that inner
     * view takes the click.
     */
    private fun openExplore(activity: MainActivity): RecyclerView {
        activity.findViewById<BottomActionView>(R.id.bottomActionViewHome).findViewById<View>(R.id.bottomActionView).performClick()
        idle()
        return activity.findViewById(R.id.beeGridExplore)
    }

    /** Opens the AR screen for beeName and closes its safety warning and instructions. */
    private fun openAr(activity: MainActivity, beeName: String): ArFragment {
        // Navigating by id with a beeName bundle skips Explore. The name selects the model, so a
        // name without a model fails to load later.
        activity.navController.navigate(R.id.arFragment, Bundle().apply { putString("beeName", beeName) })
        idle()
        // The safety warning's OK opens the instructions, so the two clicks must come in this
        // order, each on the latest dialog.
        latestDialog()!!.findViewById<View>(R.id.okButtonArSafetyWarning)!!.performClick()
        latestDialog()!!.findViewById<View>(R.id.okButtonArInstructions)!!.performClick()
        idle()
        // The Sceneform ArFragment is a child of the AR screen, found by its container id.
        return arScreen(activity).childFragmentManager.findFragmentById(R.id.SceneformFragment) as ArFragment
    }

    /**
     * The AR screen is the nav host's primary navigation fragment, the one for the current
     * destination.
     */
    private fun arScreen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.navigationHostFragmentMain)!!.childFragmentManager.primaryNavigationFragment!!

    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        // A down and an up at (10, 10), 50 ms apart, form one tap on the view.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    /**
     * The field is looked up by its name as a string. Renaming animator in ARFragment breaks this
     * at run time with NoSuchFieldException.
     */
    private fun animator(activity: MainActivity): ModelAnimator? =
        ARFragment::class.java.getDeclaredField("animator").apply { isAccessible = true }.get(arScreen(activity)) as ModelAnimator?

    @Test
    fun exploreListsQueensAndATapOpensTheArScreenForThatBee() {
        val activity = launchApp()
        // MainActivity stored the stand-in device's answer.
        assertTrue(SharedPreferenceHelper.isARSupported())
        // Home's bottom action opens Explore.
        val grid = openExplore(activity)
        assertEquals(R.id.exploreFragment, activity.navController.currentDestination?.id)
        assertEquals("Explore", activity.text(R.id.toolbarTitle))
        assertEquals(8, grid.adapter!!.itemCount)
        grid.scrollToPosition(0)
        idle()
        // Explore's card titles add " (queen)" to the name and put its last word on a new line.
        assertEquals("Buff-tailed\nbumblebee (queen)",
            grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.titleTextViewBeeListItem).text.toString())

        grid.clickItem(BeeType.Tree.ordinal, R.id.beeViewBeeListItem)

        assertEquals(R.id.arFragment, activity.navController.currentDestination?.id)
        // The chosen bee's display name reaches the AR screen as the beeName argument.
        assertEquals("Tree bumblebee", activity.navController.currentBackStackEntry!!.arguments!!.getString("beeName"))
        assertEquals("AR view", activity.findViewById<TextView>(R.id.toolbarTitle).text.toString())
    }

    @Test
    fun exploreShowsTheUnsupportedPopupWithoutNavigating() {
        val activity = launchApp()
        val grid = openExplore(activity)
        // The flag is changed after the grid opens, and the tap still shows the popup.
        SharedPreferenceHelper.setIsARSupported(false)
        grid.clickItem(0, R.id.beeViewBeeListItem)
        val popup = latestDialog()!!
        popup.findViewById<View>(R.id.okButtonArUnsupported)!!.performClick()
        // OK closes the popup, and the screen stays on Explore.
        assertFalse(popup.isShowing)
        assertEquals(R.id.exploreFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theSafetyWarningLeadsToTheInstructionsAndHelpOpensThemAgain() {
        val activity = launchApp()
        activity.navController.navigate(R.id.arFragment, Bundle().apply { putString("beeName", "Tree bumblebee") })
        idle()
        val warning = latestDialog()!!
        assertTrue(warning.isShowing)
        warning.findViewById<View>(R.id.okButtonArSafetyWarning)!!.performClick()
        val instructions = latestDialog()!!
        assertFalse(warning.isShowing)
        assertTrue(instructions.isShowing)
        instructions.findViewById<View>(R.id.okButtonArInstructions)!!.performClick()
        assertFalse(instructions.isShowing)

        // Clicking the menu item with this id shows the same instructions dialog again.
        shadowOf(activity).clickMenuItem(100002)
        assertTrue(instructions.isShowing)
    }

    @Test
    fun aTapPlacesTheBeeOnceAndATapOnItStartsItsAnimationOnce() {
        val activity = launchApp()
        val sceneform = openAr(activity, "Tree bumblebee")
        val scene = sceneform.arSceneView.scene

        tap(sceneform.arSceneView)
        // The scene holds two children before the tap, so the placed bee's anchor is the third.
        assertEquals(3, scene.children.size)
        assertTrue(scene.children[2] is AnchorNode)

        // The next tap starts the placed bee's animation.
        tap(sceneform.arSceneView)
        val running = animator(activity)!!
        assertTrue(running.isRunning)
        // A tap while the animation runs keeps the same animator and places no second bee.
        tap(sceneform.arSceneView)
        assertSame(running, animator(activity))
        assertEquals(3, scene.children.size)

        // Idling plays the animation to its end; a tap then starts it again.
        idle()
        // Once the animation has finished, isRunning is false, so the next tap creates a new
        // animator.
        assertFalse(running.isRunning)
        tap(sceneform.arSceneView)
        assertNotSame(running, animator(activity))
    }

    @Test
    fun noBeeIsPlacedWhenTheSceneAlreadyHoldsAnotherNode() {
        val activity = launchApp()
        val sceneform = openAr(activity, "Tree bumblebee")
        // With an extra node already in the scene, a tap places nothing, so the count stays at the
        // two children plus this node.
        sceneform.arSceneView.scene.addChild(Node())
        tap(sceneform.arSceneView)
        assertEquals(3, sceneform.arSceneView.scene.children.size)
    }

    @Test
    fun aMissingModelEndsInTheErrorDialog() {
        val activity = launchApp()
        // No model exists for this name, so the first tap's load ends in the error dialog.
        val sceneform = openAr(activity, "Unknown bee")
        tap(sceneform.arSceneView)
        val dialog = latestDialog()!!
        assertEquals("Error", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The message names the missing file, the bee name followed by ".sfb".
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("Unknown bee.sfb"))
        // No anchor was added, so the scene keeps its two children.
        assertEquals(2, sceneform.arSceneView.scene.children.size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun captureSavesTheSceneAsARecordAndSaysSo() {
        val activity = launchApp()
        openAr(activity, "Tree bumblebee")
        activity.findViewById<View>(R.id.capture_button).performClick()

        // Saving ends with a toast, so the test waits for any toast before it checks the text.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Photo saved to your records", ShadowToast.getTextOfLatestToast())
        val saved = File(activity.filesDir, "images").listFiles()!!.single()
        // The capture is the only file in files/images. Its name is the bee name, an underscore,
        // fourteen digits and ".jpg", and the file name is the assertion's message if it fails.
        assertTrue(saved.name, saved.name.matches(Regex("Tree bumblebee_\\d{14}\\.jpg")))
    }
}
