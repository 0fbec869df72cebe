// Stand-in for Sceneform's Scene: the node tree drawn by ArSceneView. It starts with two children,
// the camera and the sun, as Sceneform's scene does.
package com.google.ar.sceneform

import android.view.MotionEvent

class Scene : NodeParent() {
    init {
        addChild(Node()) // camera
        addChild(Node()) // sun
    }

    /**
     * Hands a tap to the first placed node that listens for taps; false when no node took it.
     */
    internal fun dispatchTap(motionEvent: MotionEvent): Boolean {
        val node = findTappable(children) ?: return false
        node.onTapListener!!.onTap(HitTestResult(node), motionEvent)
        return true
    }

    private fun findTappable(nodes: List<Node>): Node? {
        for (node in nodes) {
            if (node.onTapListener != null) return node
            findTappable(node.children)?.let { return it }
        }
        return null
    }
}
