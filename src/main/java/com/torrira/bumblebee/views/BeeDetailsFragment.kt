/*
 * Shows one bee passed in as a navigation argument: fills the header, description, habitat,
 * availability, map, species and fact views, then builds three horizontal lists. The bee image
 * list holds the queen, worker and male images and snaps one item at a time. Its scroll listener
 * pushes the snapped index into the image adapter, the page indicator and the caste text, and
 * keeps it in selectedBeePosition. The similar-species list opens another instance of this same
 * details screen for a tapped bee. The compare action stores the bee in an activity-scoped view
 * model before navigating, so the compare screen can read it.
 */
package com.torrira.bumblebee.views

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.torrira.bumblebee.R
import com.torrira.bumblebee.adapters.BeeImageAdapter
import com.torrira.bumblebee.adapters.CommonSpeciesAdapter
import com.torrira.bumblebee.adapters.PageIndicatorAdapter
import com.torrira.bumblebee.custom_views.AvailabilityRangeView
import com.torrira.bumblebee.custom_views.LetterSpacedTextView
import com.torrira.bumblebee.extensions.navigateAndTrackEvent
import com.torrira.bumblebee.helpers.BeeFactory
import com.torrira.bumblebee.viewModels.CompareSharedViewModel
import com.torrira.bumblebee.views.base.BaseFragment

class BeeDetailsFragment : BaseFragment() {

    /**
     * Index into beeImages: 0 is queen, 1 is worker, 2 is male, matching setCasteText. It lives on
     * the fragment instance, so a rebuilt view starts its adapters at the last snapped image.
     */
    private var selectedBeePosition: Int = 0

    private lateinit var beeImageAdapter: BeeImageAdapter
    private lateinit var beeImageLayoutManager: LinearLayoutManager
    private lateinit var pageIndicatorAdapter: PageIndicatorAdapter
    private lateinit var beeImageSnapHelper: PagerSnapHelper

    /**
     * Read lazily, so the navigation arguments are only touched on first use, when the view is
     * being set up.
     */
    private val bee by lazy {
        val args by navArgs<BeeDetailsFragmentArgs>()
        args.bee
    }

    /**
     * The order here fixes which index means which caste in setCasteText and in the page
     * indicator.
     */
    private val beeImages by lazy {
        listOf(bee.queenImageResId, bee.workerImageResId, bee.maleImageResId)
    }

    /**
     * Scoped to the activity so the compare screen gets the same instance and sees firstBee.
     */
    private val compareSharedViewModel: CompareSharedViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bee_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setViews()
        setEventHandlers()
    }

    private fun setEventHandlers() {
        requireView().findViewById<LinearLayout>(R.id.exploreActionViewBeeDetails).setOnClickListener {
            val action = BeeDetailsFragmentDirections.moveToArFragment(bee.commonName)
            navigateToAR(action)
        }

        requireView().findViewById<LinearLayout>(R.id.compareActionViewBeeDetails).setOnClickListener {
            // Must be set before navigating, because the compare destination reads it from the
            // shared view model.
            compareSharedViewModel.firstBee.value = bee

            val action = BeeDetailsFragmentDirections.moveToCompareFragment()
            findNavController().navigateAndTrackEvent(action)
        }
    }

    override fun onResume() {
        super.onResume()
        // The secondary info text is set only here and in the scroll listener. Returning from the
        // AR or compare screens therefore restores the caste for the current image.
        setCasteText(selectedBeePosition)
    }

    // Keeps the selected image, page indicator and caste text in step with the snapped image
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The snap view is the child the PagerSnapHelper would centre, so its position is the
            // image the user is settling on.
            val snappedView = beeImageSnapHelper.findSnapView(
                beeImageLayoutManager
            )

            val snappedPosition = beeImageLayoutManager.getPosition(snappedView!!)

            // onScrolled fires on every scroll step. For example, while dragging from the queen
            // towards the worker, the snapped position stays 0 until the worker is closest to
            // centre. Only then does the update below run, once.
            if (snappedPosition == selectedBeePosition) return

            beeImageAdapter.notifyDataSetChanged()
            beeImageAdapter.setSelectedPosition(snappedPosition)
            pageIndicatorAdapter.setSnapPosition(snappedPosition)

            selectedBeePosition = snappedPosition

            // Scroll callbacks can still arrive when the fragment has no activity. Here the caste
            // text is skipped, but the position above is still stored.
            if (activity != null && !isDetached) {
                setCasteText(selectedBeePosition)
            }
        }
    }

    /**
     * clickedPosition indexes similarCommonSpecies. This is the same order used to build
     * relatedBees for CommonSpeciesAdapter, so a click maps to the bee shown at that position.
     */
    private val onBeeSelected: (Int) -> Unit = { clickedPosition ->
        //Get the relevant bee
        val selectedBee = BeeFactory(requireContext()).getBee(bee.similarCommonSpecies[clickedPosition])

        //Create navigation action
        val action = BeeDetailsFragmentDirections.moveToDetailsFragment(selectedBee)

        //Perform the navigation
        findNavController().navigateAndTrackEvent(action)
    }

    private fun setViews() {
        //Configure app bar
        showStatusBar(R.color.background_offWhite)
        setToolbarTitleColor(R.color.text_color_default)
        setToolbarBackground(R.color.background_offWhite)
        setInfoViewPrimaryText(R.string.caste_with_semicolon)

        //Set header views
        requireView().findViewById<LetterSpacedTextView>(R.id.beeNameBeeDetails).text =
            bee.commonName
        requireView().findViewById<LetterSpacedTextView>(R.id.tailTextBeeDetails).text = bee.tail
        requireView().findViewById<ImageView>(R.id.dotImageBeeDetails)
            .setImageResource(bee.colorDotResId)

        //Scientific name
        requireView().findViewById<LetterSpacedTextView>(R.id.scientificNameBeeDetails).text =
            bee.scientificName

        //Description
        requireView().findViewById<LetterSpacedTextView>(R.id.descriptionTextBeeDetails).text =
            bee.description

        //Habitat
        requireView().findViewById<LetterSpacedTextView>(R.id.habitatDescriptionTextBeeDetails).text =
            bee.habitatDescription

        //Availability
        requireView().findViewById<AvailabilityRangeView>(R.id.availabilityRangeViewBeeDetails)
            .setAvailabilityRange(bee.availabilityPeriod)

        //Map
        requireView().findViewById<ImageView>(R.id.distributionMapImageBeeDetails)
            .setImageResource(bee.mapImageResId)

        //Species
        requireView().findViewById<ImageView>(R.id.speciesQueenImage)
            .setImageResource(bee.queenSpeciesImageResId)

        requireView().findViewById<ImageView>(R.id.speciesWorkerImage)
            .setImageResource(bee.workerSpeciesImageResId)

        requireView().findViewById<ImageView>(R.id.speciesMaleImage)
            .setImageResource(bee.maleSpeciesImageResId)

        //Fact text
        requireView().findViewById<LetterSpacedTextView>(R.id.factDescriptionTextBeeDetails).text =
            bee.fact

        //Set bee image recycler view
        setBeeImageRecyclerView()

        //Set page indicator recycler view
        setPagerIndicatorRecyclerView()

        //Configure the common species recycler view
        setCommonSpeciesRecyclerView()
    }

    private fun setPagerIndicatorRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.pagerIndicatorRecyclerViewBeeDetails).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The indicator gets one dot per image (three) and starts on the currently selected image.
        pageIndicatorAdapter = PageIndicatorAdapter(beeImages.size, selectedBeePosition)

        requireView().findViewById<RecyclerView>(R.id.pagerIndicatorRecyclerViewBeeDetails).adapter =
            pageIndicatorAdapter
    }

    private fun setCommonSpeciesRecyclerView() {
        //Setup recycler view
        requireView().findViewById<RecyclerView>(R.id.commonSpeciesRecyclerViewBeeDetails).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        //Get related bees
        val relatedBees = bee.similarCommonSpecies.map {
            // Each similar species entry is resolved to a full bee object through a new BeeFactory
            // built from the current context.
            BeeFactory(requireContext()).getBee(it)
        }

        //Add item decoration
        requireView().findViewById<RecyclerView>(R.id.commonSpeciesRecyclerViewBeeDetails)
            .addItemDecoration(getCommonSpeciesItemDecoration(relatedBees.count()))

        //Set adapter
        requireView().findViewById<RecyclerView>(R.id.commonSpeciesRecyclerViewBeeDetails).adapter =
            CommonSpeciesAdapter(relatedBees, onBeeSelected)
    }

    /**
     * The first item gets no left offset and the last gets no right offset; every other edge gets
     * the spacing dimension m. With three bees, item 0 gets (0, m), item 1 gets (m, m) and item 2
     * gets (m, 0). Adjacent items are therefore 2m apart, while the list ends stay flush.
     */
    private fun getCommonSpeciesItemDecoration(numberOfRelatedBees: Int): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val adapterPosition = parent.getChildAdapterPosition(view)

                with(outRect) {
                    top = 0
                    bottom = 0

                    val marginHorizontal =
                        resources.getDimensionPixelOffset(R.dimen.common_species_item_spacing)

                    right = if (adapterPosition == numberOfRelatedBees - 1) 0 else
                        marginHorizontal

                    left = if (adapterPosition == 0) 0 else marginHorizontal
                }
            }
        }
    }

    private fun setBeeImageRecyclerView() {
        //Pad the list horizontally by a quarter of the window width
        val itemsHorizontalMarginInPx = requireActivity().window.decorView.width / 4
        requireView().findViewById<RecyclerView>(R.id.beeImageRecyclerViewBeeDetails).apply {
            setPadding(itemsHorizontalMarginInPx, 0, itemsHorizontalMarginInPx, 0)
        }

        // Kept in a field because the scroll listener needs it to turn the snapped view into a
        // position.
        beeImageLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.beeImageRecyclerViewBeeDetails).apply {
            layoutManager = beeImageLayoutManager
            addOnScrollListener(onScrollListener)
        }

        // The PagerSnapHelper settles each fling on a single image, which is what makes the
        // snapped position a page index.
        beeImageSnapHelper = PagerSnapHelper()
        beeImageSnapHelper.attachToRecyclerView(requireView().findViewById(R.id.beeImageRecyclerViewBeeDetails))

        // The adapter is created after the listener and snap helper are attached, but before it is
        // set on the list. Its selected position begins at selectedBeePosition.
        beeImageAdapter = BeeImageAdapter(beeImages, selectedBeePosition)

        requireView().findViewById<RecyclerView>(R.id.beeImageRecyclerViewBeeDetails).adapter =
            beeImageAdapter
    }

    /**
     * Any position other than 0 or 1 falls through to the male text.
     */
    private fun setCasteText(snapPosition: Int) {
        setInfoViewSecondaryText(
            when (snapPosition) {
                0 -> R.string.queen
                1 -> R.string.worker
                else -> R.string.male
            }
        )
    }
}
