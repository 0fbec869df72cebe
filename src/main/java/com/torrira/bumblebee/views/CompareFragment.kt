/*
 * Shows two bees side by side for comparison, filled from the firstBee and secondBee values of an
 * activity-scoped CompareSharedViewModel. Tapping either slot opens a selection screen and passes
 * index 1 or 2. Each observer fills its own slot's images and texts when its value is non-null.
 * The comparison section becomes visible only once both values are set. onViewCreated runs in a
 * fixed order: toolbar styling, then click handlers, then observers. The shared view model is
 * cleared when this fragment is destroyed.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.torrira.bumblebee.R
import com.torrira.bumblebee.custom_views.LetterSpacedTextView
import com.torrira.bumblebee.extensions.navigateAndTrackEvent
import com.torrira.bumblebee.models.BeeModel
import com.torrira.bumblebee.viewModels.CompareSharedViewModel
import com.torrira.bumblebee.views.base.BaseFragment

class CompareFragment : BaseFragment() {

  /**
   * activityViewModels scopes this to the host activity, so the same instance is shared with the
   * activity's other fragments and outlives this fragment's view while it is recreated after
   * navigation.
   */
  private val viewModel: CompareSharedViewModel by activityViewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this call, onCreateOptionsMenu is not called for this fragment.
    setHasOptionsMenu(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_compare, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setViews()
    setEventHandlers()
    setBindings()
  }

  private fun setViews() {
    showStatusBar(R.color.colorAccent)
    setToolbarTitleColor(R.color.text_color_white)
    setNavigationIcon(R.drawable.ic_back_white)
    setToolbarBackground(R.drawable.background_toolbar_compare_screen)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // findItem returns null if no item with this id is in the menu by the time this runs; the code
    // expects the item to be present.
    menu.findItem(R.id.identifyMenuItem)
        .setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_info_white))
  }

  private fun setEventHandlers() {
    requireView().findViewById<ConstraintLayout>(R.id.selectFirstBeeView).setOnClickListener {
      // The slot number is passed as beeIndex, 1 for the first slot and 2 for the second, so the
      // destination can tell which slot was tapped.
      moveToSelectBeeFragment(1)
    }

    requireView().findViewById<ConstraintLayout>(R.id.selectSecondBeeView).setOnClickListener {
      moveToSelectBeeFragment(2)
    }
  }

  private fun setBindings() {
    // Observing with viewLifecycleOwner ties the observer to the view. It stops when the view is
    // destroyed and delivers the current value again when the view is recreated, which refills the
    // slot after returning.
    viewModel.firstBee.observe(viewLifecycleOwner, { bee ->
      bee ?: return@observe
      setFirstBeeDetails(bee)
      // The result depends on the other bee as well. For example, if the first bee is set while
      // the second is null, the section is GONE. When the second bee arrives, its observer sees a
      // non-null firstBee and sets VISIBLE.
      requireView().findViewById<ConstraintLayout>(R.id.comparisionViewCompare).visibility =
          if (viewModel.secondBee.value == null)
            View.GONE else View.VISIBLE
      // Hides this slot's select button once a bee is shown in it.
      requireView().findViewById<ImageView>(R.id.selectFirstBeeButtonCompare).visibility =
          View.GONE
    })

    viewModel.secondBee.observe(viewLifecycleOwner, { bee ->
      bee ?: return@observe
      setSecondBeeDetails(bee)
      requireView().findViewById<ConstraintLayout>(R.id.comparisionViewCompare).visibility =
          if (viewModel.firstBee.value == null)
            View.GONE else View.VISIBLE
      requireView().findViewById<ImageView>(R.id.selectSecondBeeButtonCompare).visibility =
          View.GONE
    })
  }

  private fun setFirstBeeDetails(bee: BeeModel) {
    // The queen image also serves as the slot's header image.
    requireView().findViewById<ImageView>(R.id.firstBeeImageCompare)
        .setImageResource(bee.queenImageResId)
    requireView().findViewById<LetterSpacedTextView>(R.id.firstBeeSelectTextCompare)
        .visibility = View.GONE
    requireView().findViewById<LetterSpacedTextView>(R.id.firstBeeNameCompare).text =
        bee.commonName
    requireView().findViewById<ImageView>(R.id.firstBeeQueenImageCompare)
        .setImageResource(bee.queenImageResId)
    requireView().findViewById<ImageView>(R.id.firstBeeMaleImageCompare)
        .setImageResource(bee.maleImageResId)
    requireView().findViewById<ImageView>(R.id.firstBeeWorkerImageCompare)
        .setImageResource(bee.workerImageResId)
    requireView().findViewById<ImageView>(R.id.firstBeeMapImageCompare)
        .setImageResource(bee.mapImageResId)
    requireView().findViewById<LetterSpacedTextView>(R.id.firstBeeHabitatDescriptionTextCompare)
        .text = bee.habitatDescription
    requireView().findViewById<LetterSpacedTextView>(R.id.firstBeeWhenToSeeDescriptionText).text =
        viewModel.getWhenToSeeText(bee.availabilityPeriod)
    requireView().findViewById<LetterSpacedTextView>(R.id.firstBeeFactDescriptionText).text =
        bee.fact
  }

  private fun setSecondBeeDetails(bee: BeeModel) {
    requireView().findViewById<ImageView>(R.id.secondBeeImageCompare)
        .setImageResource(bee.queenImageResId)
    requireView().findViewById<LetterSpacedTextView>(R.id.secondBeeSelectTextCompare)
        .visibility = View.GONE
    requireView().findViewById<LetterSpacedTextView>(R.id.secondBeeNameCompare).text =
        bee.commonName
    requireView().findViewById<ImageView>(R.id.secondBeeQueenImageCompare)
        .setImageResource(bee.queenImageResId)
    requireView().findViewById<ImageView>(R.id.secondBeeMaleImageCompare)
        .setImageResource(bee.maleImageResId)
    requireView().findViewById<ImageView>(R.id.secondBeeWorkerImageCompare)
        .setImageResource(bee.workerImageResId)
    requireView().findViewById<ImageView>(R.id.secondBeeMapImageCompare)
        .setImageResource(bee.mapImageResId)
    requireView().findViewById<LetterSpacedTextView>(R.id.secondBeeHabitatDescriptionTextCompare)
        .text = bee.habitatDescription
    requireView().findViewById<LetterSpacedTextView>(R.id.secondBeeWhenToSeeDescriptionText)
        .text = viewModel.getWhenToSeeText(bee.availabilityPeriod)
    requireView().findViewById<LetterSpacedTextView>(R.id.secondBeeFactDescriptionText).text =
        bee.fact
  }

  private fun moveToSelectBeeFragment(beeIndex: Int) {
    val directions = CompareFragmentDirections.moveToSelectBeeFragment(beeIndex)
    findNavController().navigateAndTrackEvent(directions)
  }

  override fun onDestroy() {
    super.onDestroy()
    // clear runs in onDestroy, not onDestroyView, so it does not run when only the view is torn
    // down while the selection screen sits on top of this fragment.
    viewModel.clear()
  }
}
