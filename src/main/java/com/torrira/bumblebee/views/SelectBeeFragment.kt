/*
 * Lets the user pick a bee for one of two comparison slots, chosen by the beeIndex navigation
 * argument. The bee list and both slots live in a view model scoped to the activity, so a choice
 * written here is still there after popBackStack returns to the previous screen. The grid marks
 * the bee already picked for the current slot as selected.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrira.bumblebee.R
import com.torrira.bumblebee.adapters.BeeAdapter
import com.torrira.bumblebee.helpers.BeeItemSpacingDecoration
import com.torrira.bumblebee.viewModels.CompareSharedViewModel
import com.torrira.bumblebee.views.base.BaseFragment

class SelectBeeFragment: BaseFragment() {

    companion object {
        private const val numberOfColumns = 2
    }

    private val viewModel: CompareSharedViewModel by activityViewModels()
    private val beeIndex: Int by lazy { navArgs<SelectBeeFragmentArgs>().value.beeIndex }
    /**
     * This is a getter, so it asks the view model again on every read instead of caching the
     * index.
     */
    private val previouslySelectedBeeIndex: Int
        get() = viewModel.getPreviouslySelectedBeeIndex(beeIndex)

    /**
     * Tapping the bee that is already selected does nothing and the screen stays open. Any other
     * bee goes into slot 1 or 2 and the screen closes. A beeIndex other than 1 or 2 stores nothing
     * but still pops the back stack.
     */
    private val onBeeSelected: (Int) -> Unit = { index ->

        if (index != previouslySelectedBeeIndex) {
            val beeSelected = viewModel.bees[index]

            when(beeIndex) {
                1 -> viewModel.firstBee.value = beeSelected
                2 -> viewModel.secondBee.value = beeSelected
            }

            findNavController().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_bee, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
    }

    private fun setViews() {
        showStatusBar(R.color.background_offWhite)
        setToolbarTitleColor(R.color.text_color_default)
        setToolbarBackground(R.color.background_offWhite)

        requireView().findViewById<RecyclerView>(R.id.beeGridSelectBee).layoutManager =
            GridLayoutManager(context, numberOfColumns)
        val spacingInPixels = resources.getDimensionPixelOffset(R.dimen.bee_list_item_spacing)
        // The decoration receives the total bee count along with the spacing.
        val decoration = BeeItemSpacingDecoration(spacingInPixels, viewModel.bees.size)
        requireView().findViewById<RecyclerView>(R.id.beeGridSelectBee).addItemDecoration(decoration)

        requireView().findViewById<RecyclerView>(R.id.beeGridSelectBee).adapter = BeeAdapter(
            viewModel.bees,
            onBeeSelected,
            selectedItemIndex = previouslySelectedBeeIndex
        )

    }

}
