// Stand-in for Sceneform's ArSceneView: the surface that shows the camera feed and the scene.
// A tap goes to a placed node first; when none takes it, to the plane tap handler.
package com.google.ar.sceneform

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.SurfaceView

class ArSceneView(context: Context) : SurfaceView(context) {
    val scene = Scene()
    internal var onPlaneTap: ((MotionEvent) -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && !scene.dispatchTap(event)) {
            onPlaneTap?.invoke(event)
        }
        return true
    }
}
