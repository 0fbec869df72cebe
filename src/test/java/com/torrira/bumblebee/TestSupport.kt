package com.torrira.bumblebee

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.microsoft.appcenter.AppCenter
import com.torrira.bumblebee.views.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs what the main looper has queued, as the device would between frames. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Starts the manifest's launcher activity as the launcher would, with App Center kept off the
 * network.
 */
fun launchApp(): MainActivity {
    AppCenter.setNetworkRequestsAllowed(false)
    val app = RuntimeEnvironment.getApplication()
    val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(intent.component!!.className) as Class<MainActivity>
    val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
    idle()
    return activity
}

val MainActivity.navController: NavController
    get() = findNavController(R.id.navigationHostFragmentMain)

/** Scrolls the item into view and clicks the view with viewId inside it (its root when null). */
fun RecyclerView.clickItem(position: Int, viewId: Int? = null) {
    scrollToPosition(position)
    idle()
    val item = findViewHolderForAdapterPosition(position)!!.itemView
    (if (viewId == null) item else item.findViewById<View>(viewId)).performClick()
    idle()
}

/** The dialog the app showed last, or null. */
fun latestDialog(): AlertDialog? = ShadowDialog.getLatestDialog() as AlertDialog?

/** Idles the main looper until condition holds, while the app's background work runs. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(20)
        idle()
    }
}
