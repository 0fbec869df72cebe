// Stand-in for Sceneform's ArFragment: shows an ArSceneView, starts an ARCore session and reports
// taps on detected planes. The stand-in device sees an upward-facing plane wherever it is tapped.
package com.google.ar.sceneform.ux

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.Session
import com.google.ar.sceneform.ArSceneView

open class ArFragment : Fragment() {
    lateinit var arSceneView: ArSceneView
        private set
    val transformationSystem = TransformationSystem()
    private var onSessionInitializationListener: OnSessionInitializationListener? = null
    private var onTapArPlaneListener: OnTapArPlaneListener? = null

    fun setOnSessionInitializationListener(listener: OnSessionInitializationListener?) {
        onSessionInitializationListener = listener
    }

    fun setOnTapArPlaneListener(listener: OnTapArPlaneListener?) {
        onTapArPlaneListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arSceneView = ArSceneView(requireContext())
        return arSceneView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onSessionInitializationListener?.onSessionInitialization(Session())
        arSceneView.onPlaneTap = { event ->
            onTapArPlaneListener?.onTapArPlane(HitResult(), Plane(Plane.Type.HORIZONTAL_UPWARD_FACING), event)
        }
        view.viewTreeObserver.addOnWindowFocusChangeListener { onWindowFocusChanged(it) }
    }

    /**
     * Called when the window gains or loses focus; the stand-in has no system bars to adjust.
     */
    open fun onWindowFocusChanged(hasFocus: Boolean) {}

    fun interface OnSessionInitializationListener {
        fun onSessionInitialization(session: Session)
    }

    fun interface OnTapArPlaneListener {
        fun onTapArPlane(hitResult: HitResult, plane: Plane, motionEvent: MotionEvent)
    }
}
