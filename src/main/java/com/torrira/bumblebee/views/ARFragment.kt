/*
 * Shows a bee model in augmented reality. A safety warning appears first, then an instructions
 * dialog. A tap on an upward-facing plane loads the model named by the beeName argument and
 * anchors it there, tapping the model plays its animation, and a capture button saves a screenshot
 * through the view model. A child Sceneform fragment holds the scene, and the fields renderable
 * and animator carry the loaded model from placement to animation. Both popups are built in
 * onCreateView before onViewCreated shows one of them, so that order must hold.
 */
package com.torrira.bumblebee.views

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs

import com.torrira.bumblebee.R
import com.torrira.bumblebee.helpers.ARHelper
import com.torrira.bumblebee.viewModels.ARViewModel
import com.torrira.bumblebee.views.base.BaseFragment
import com.google.ar.core.Anchor
import com.google.ar.core.Config
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.SkeletonNode
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.ux.ArFragment
import com.google.ar.sceneform.ux.TransformableNode

class ARFragment : BaseFragment() {
    companion object {
        /**
         * Fixed id used both to add the help item and to recognise it when it is selected.
         */
        private const val helpMenuItemId = 100002
    }

    /**
     * Read lazily from the navigation arguments on first use; it names the model file, the
     * animation and the saved image.
     */
    private val beeName by lazy { navArgs<ARFragmentArgs>().value.beeName }
    private lateinit var arFragment: ArFragment
    /**
     * Kept between taps so that a running animation is not restarted.
     */
    private var animator : ModelAnimator? = null
    /**
     * Set once a model is placed and null until then, which makes animateModel do nothing.
     */
    private var renderable: ModelRenderable? = null
    private lateinit var model: Uri

    private lateinit var viewModel: ARViewModel
    private lateinit var instructionPopup: AlertDialog
    private lateinit var arSafetyWarningPopup: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds a plain new instance with the factory rather than one held in the fragment's
        // ViewModelStore, so it is not kept when the fragment is recreated.
        viewModel = ViewModelProvider.NewInstanceFactory().create(ARViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needed so that onPrepareOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)

        // Both popups must exist before onViewCreated runs, because it shows the safety popup
        // right away and an unset lateinit would throw.
        instructionPopup = createInstructionsPopup(inflater, container)
        arSafetyWarningPopup = createSafetyWarningPopup(inflater, container)

        return inflater.inflate(R.layout.fragment_ar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
        showSafetyWarningPopup()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Preparing may run again on the same menu; removing first keeps a single help item.
        menu.removeItem(helpMenuItemId)
        menu.add(Menu.NONE, helpMenuItemId, Menu.NONE, R.string.help).apply {
            setIcon(R.drawable.ic_help_black)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item falls through to the default handling.
        when (item.itemId) {
            helpMenuItemId -> {
                instructionPopup.show()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun createInstructionsPopup (inflater: LayoutInflater, container: ViewGroup?): AlertDialog {

        val instructionsView = inflater.inflate(R.layout.layout_ar_instructions, container, false)
        // The lambda reads the lateinit field only on click, by which time the returned dialog has
        // been assigned to it.
        instructionsView.findViewById<TextView>(R.id.okButtonArInstructions).setOnClickListener {
            instructionPopup.dismiss()
        }

        // Not cancelable, so only the OK button closes it.
        val builder = AlertDialog.Builder(requireContext())
            .setView(instructionsView)
            .setCancelable(false)

        return builder.create().apply {
            // A transparent window background lets the inflated layout's own shape show.
            window!!.setBackgroundDrawableResource(R.color.transparent)
        }
    }

    private fun createSafetyWarningPopup (inflater: LayoutInflater, container: ViewGroup?): AlertDialog {

        val arSafetyWarningView = inflater.inflate(R.layout.layout_ar_safety_warning, container, false)
        // Closing the warning leads straight into the instructions, so the user sees both in turn.
        arSafetyWarningView.findViewById<TextView>(R.id.okButtonArSafetyWarning).setOnClickListener {
            arSafetyWarningPopup.dismiss()
            instructionPopup.show()
        }

        val builder = AlertDialog.Builder(requireContext())
            .setView(arSafetyWarningView)
            .setCancelable(false)

        return builder.create().apply {
            window!!.setBackgroundDrawableResource(R.color.transparent)
        }

    }

    private fun setViews() {
        showStatusBar(R.color.background_offWhite)
        setToolbarTitleColor(R.color.text_color_default)
        setToolbarBackground(R.color.background_offWhite)

        //getting the ar fragment
        arFragment = NormalScreenArFragment()
        // The Sceneform fragment is added as a child fragment into this layout's SceneformFragment
        // container.
        childFragmentManager.beginTransaction().add(R.id.SceneformFragment, arFragment).commit()

        // For example, a beeName of honeybee gives the asset path honeybee.sfb.
        model = Uri.parse("$beeName.sfb")

        // Ambient-intensity light estimation is applied when the AR session starts.
        arFragment.setOnSessionInitializationListener { session ->
            session?.config?.lightEstimationMode = Config.LightEstimationMode.AMBIENT_INTENSITY
        }

        // Only upward horizontal planes such as floors and tables accept a model; walls and
        // ceilings are ignored.
        arFragment.setOnTapArPlaneListener { hitResult: HitResult, plane: Plane, _: MotionEvent ->
            if (plane.type != Plane.Type.HORIZONTAL_UPWARD_FACING) {
                return@setOnTapArPlaneListener
            }
            //Create the anchor
            val anchor = hitResult.createAnchor()
            // Placement, and the capture button below, are enabled only on API level 24 and up.
            if (Build.VERSION.SDK_INT >= 24) {
                placeObject(arFragment, anchor, model)
            }
        }

        if (Build.VERSION.SDK_INT >= 24){
            requireView().findViewById<Button>(R.id.capture_button).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.capture_button).setOnClickListener {
                takePhoto()
            }
        }

    }

    private fun showSafetyWarningPopup (){
        arSafetyWarningPopup.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onCreateView makes both popups anew, so the old ones are closed with their view.
        instructionPopup.dismiss()
        arSafetyWarningPopup.dismiss()
    }

    class NormalScreenArFragment : ArFragment() {
        /**
         * The empty override skips ArFragment's own reaction to window focus changes.
         */
        override fun onWindowFocusChanged(hasFocus: Boolean) {}
    }

    @SuppressLint("RestrictedApi")
    private fun animateModel (name: String) {

        // A tap while the animation runs is ignored rather than restarting it.
        if (animator?.isRunning == true) return

        if (renderable != null) {
            // Looks up the animation whose name equals the bee name.
            val animationData = renderable!!.getAnimationData(name)
            animator = ModelAnimator(animationData, renderable)

            animator?.start()
        }
    }

    /**
     * Loads the model asynchronously. The callback adds it only while the scene holds exactly two
     * children, so once an anchor node has been added, later taps still load the model but place
     * nothing.
     */
    private fun placeObject(fragment: ArFragment, anchor: Anchor, model: Uri) {
        ModelRenderable.builder()
            .setSource(fragment.context, model)
            .build()
            .thenAccept{ renderable ->
                if(fragment.arSceneView.scene?.children?.size == 2) {
                    this.renderable = renderable

                    addToScene(fragment, anchor, renderable)
                }

            }
            .exceptionally{ e ->
                val builder = AlertDialog.Builder(activity as Context)
                // Any load failure is shown as a dialog with the exception's message.
                builder.setMessage(e.message)
                    .setTitle("Error")
                val dialog = builder.create()
                dialog.show()
                // Returning null completes the stage after the failure has been reported.
                return@exceptionally null
            }
    }

    private fun addToScene(fragment: ArFragment, anchor: Anchor, renderable: Renderable) {
        // The anchor node pins the model to the tapped point in the real world.
        val anchorNode = AnchorNode(anchor)

        // Create the transformable model and add it to the anchor.
        val skeletonNode = SkeletonNode()
        skeletonNode.renderable = renderable

        // The transformable parent lets the user move, rotate and scale the model with gestures,
        // while the skeleton node inside it holds the renderable.
        val skeleton = TransformableNode(fragment.transformationSystem)

        //trigger animation when the model is tapped
        skeleton.setOnTapListener { _, _ ->
            animateModel(beeName)
        }

        // Turns the model 180 degrees about the vertical axis.
        skeleton.worldRotation=Quaternion.axisAngle(Vector3(0.0f,1f,0.0f),180f)
        skeleton.localScale = Vector3(0.05f, 0.05f, 0.05f) //set model to 5% of its actual size
        skeleton.addChild(skeletonNode)
        skeleton.setParent(anchorNode)

        fragment.arSceneView.scene.addChild(anchorNode)

        // Selecting the node makes it the target of the transformation gestures right away.
        skeleton.select()
    }

    private fun takePhoto() {
        // Captures the current AR view, which is then saved under the bee's name.
        val bitmap = ARHelper.takeScreenshot(arFragment.arSceneView)
        val context = requireContext()
        viewModel.saveImage(context, bitmap, beeName) { error ->
            // The callback may run off the main thread, so the toast is posted to the UI thread;
            // no toast appears if the activity is gone. A failed save shows its error instead.
            activity?.runOnUiThread {
                Toast.makeText(this.context, error?.message ?: getString(R.string.image_saved), Toast.LENGTH_LONG).show()
            }
        }
    }
}
