package com.torrira.bumblebee

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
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
    // A new process starts afresh; these tests share one, so the singletons that keep the first
    // test's application (App Center's, and the factory of AndroidViewModels) are reset.
    for (sdk in listOf(AppCenter::class.java, Analytics::class.java, Crashes::class.java)) {
        sdk.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
    }
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    AppCenter.setNetworkRequestsAllowed(false)
    val app = RuntimeEnvironment.getApplication()
    val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(intent.component!!.className) as Class<MainActivity>
    val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
    idle()
    return activity
}

fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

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
    // Counted in rounds, since Robolectric's clock stands still while the test waits.
    repeat(500) {
        if (condition()) return
        Thread.sleep(20)
        idle()
    }
    check(condition()) { "timed out" }
}
