/*
 * Robolectric tests of the Records screen, driven from disk. Tests that need photos write them
 * into filesDir/images through RecordsRepository before launching the app, so the list loads what
 * is already saved. savePhoto backdates each file to fix the order. openRecords opens the screen
 * from the drawer and waits for its background load to end.
 */
package com.torrira.bumblebee

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrira.bumblebee.models.Record
import com.torrira.bumblebee.repositories.RecordsRepository
import com.torrira.bumblebee.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Saves a photo as the AR capture does; minutesAgo sets its age before the new year of 2026. */
    private fun savePhoto(name: String, minutesAgo: Int) {
        RecordsRepository.saveRecord(app, Record(name, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        // Example: minutesAgo 10 gives 1_767_225_600_000 − 600_000 = 1_767_225_000_000 ms, and
        // minutesAgo 1 gives 1_767_225_540_000, so the photo saved with 1 counts as newer.
        File(app.filesDir, "images/$name.jpg").setLastModified(1_767_225_600_000L - minutesAgo * 60_000L)
    }

    private fun openRecords(activity: MainActivity): RecyclerView {
        // Position 4 of the drawer menu is expected to be Records; the first test confirms this
        // through the toolbar title.
        activity.findViewById<RecyclerView>(R.id.DrawerMenuRecyclerViewMain).clickItem(4)
        // Records load off the main thread, so the list is read only after the loader hides.
        waitFor { activity.findViewById<View>(R.id.progressLoaderRecords).visibility == View.GONE }
        return activity.findViewById(R.id.recordsRecyclerView)
    }

    @Test
    fun recordsListsThePhotosNewestFirst() {
        savePhoto("Tree bumblebee_01012026100000", minutesAgo = 10)
        savePhoto("Early bumblebee_01012026110000", minutesAgo = 1)
        val activity = launchApp()

        val list = openRecords(activity)

        assertEquals("Records", activity.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.zeroStateViewRecords).visibility)
        // Item 0 must be the newer photo, and the viewer title then shows its name without the
        // part from the underscore on.
        list.clickItem(0, R.id.RecordImageViewRecordListItem)
        assertEquals(R.id.imageViewerFragment, activity.navController.currentDestination?.id)
        assertEquals("Early bumblebee", activity.findViewById<TextView>(R.id.recordNameTextViewImageViewer).text.toString())
    }

    @Test
    fun withNoPhotosRecordsShowsItsZeroState() {
        val activity = launchApp()
        openRecords(activity)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.zeroStateViewRecords).visibility)
        assertEquals("No records yet", activity.findViewById<TextView>(R.id.titleTextViewZeroState).text.toString())
        assertEquals(app.getString(R.string.records_empty_subtitle),
            activity.findViewById<TextView>(R.id.subTitleTextViewZeroState).text.toString())
    }

    @Test
    fun onlyJpgFilesAreRecords() {
        savePhoto("Tree bumblebee_01012026100000", minutesAgo = 1)
        File(app.filesDir, "images/notes.txt").writeText("not a photo")
        // Names come back without the .jpg extension, and the text file in the same folder is left
        // out.
        assertEquals(listOf("Tree bumblebee_01012026100000"), RecordsRepository.getAllRecords(app).map { it.name })
    }

    @Test
    fun theViewerSharesThePhotoThroughTheFileProvider() {
        savePhoto("Heath bumblebee_02022026120000", minutesAgo = 1)
        val activity = launchApp()
        openRecords(activity).clickItem(0, R.id.RecordImageViewRecordListItem)
        // Full screen: black toolbar with a white title.
        assertEquals(app.getColor(R.color.text_color_white), activity.findViewById<TextView>(R.id.toolbarTitle).currentTextColor)

        activity.findViewById<View>(R.id.shareLayoutImageViewer).performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/jpg", share.type)
        assertEquals(app.getString(R.string.prepopulate_text), share.getStringExtra(Intent.EXTRA_TEXT))
        @Suppress("DEPRECATION")
        assertEquals(Uri.parse("content://com.torrira.bumblebee/images/Heath%20bumblebee_02022026120000.jpg"),
            share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun deleteRemovesTheShownPhotoAndReturnsToRecords() {
        savePhoto("Tree bumblebee_01012026100000", minutesAgo = 10)
        savePhoto("Early bumblebee_01012026110000", minutesAgo = 1)
        val activity = launchApp()
        // Position 1 is the older Tree photo, since the list puts the newest first.
        openRecords(activity).clickItem(1, R.id.RecordImageViewRecordListItem)

        shadowOf(activity).clickMenuItem(100001)
        // Deletion and the return to Records finish asynchronously, so the test waits for the
        // destination before checking the files.
        waitFor { activity.navController.currentDestination?.id == R.id.recordsFragment }

        assertFalse(File(app.filesDir, "images/Tree bumblebee_01012026100000.jpg").exists())
        assertTrue(File(app.filesDir, "images/Early bumblebee_01012026110000.jpg").exists())
        // The nullable lookup covers frames where the Records view is not yet back in the
        // hierarchy.
        waitFor { activity.findViewById<RecyclerView?>(R.id.recordsRecyclerView)?.adapter?.itemCount == 1 }
    }
}
