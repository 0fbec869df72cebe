package com.torrira.bumblebee

import android.content.Intent
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.microsoft.appcenter.AppCenter
import com.torrira.bumblebee.views.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
