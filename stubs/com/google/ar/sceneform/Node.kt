// Stand-in for Sceneform's Node: a renderable placed in the scene, with its pose and tap listener.
package com.google.ar.sceneform

import android.view.MotionEvent
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Renderable

open class Node : NodeParent() {
    var renderable: Renderable? = null
    var worldRotation = Quaternion()
    var localScale = Vector3(1f, 1f, 1f)
    internal var onTapListener: OnTapListener? = null

    fun setOnTapListener(listener: OnTapListener?) {
        onTapListener = listener
    }

    fun setParent(parent: NodeParent?) {
        parent?.addChild(this)
    }

    fun interface OnTapListener {
        fun onTap(hitTestResult: HitTestResult, motionEvent: MotionEvent)
    }
}
