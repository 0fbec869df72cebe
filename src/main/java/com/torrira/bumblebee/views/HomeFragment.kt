/*
 * Shows the bees in a two-column grid with a bottom action that opens the explore screen, and
 * opens a details screen for a tapped bee. The view model is fetched in onCreate, before any view
 * exists, so setViews and the selection callback can read viewModel.bees. onViewCreated then
 * builds the grid and attaches the click handler, in that order. Both navigations go through
 * navigateAndTrackEvent on the fragment's NavController.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrira.bumblebee.R
import com.torrira.bumblebee.adapters.BeeAdapter
import com.torrira.bumblebee.custom_views.BottomActionView
import com.torrira.bumblebee.extensions.navigateAndTrackEvent
import com.torrira.bumblebee.helpers.BeeItemSpacingDecoration
import com.torrira.bumblebee.viewModels.HomeViewModel
import com.torrira.bumblebee.views.base.BaseFragment

class HomeFragment : BaseFragment() {
  private lateinit var viewModel: HomeViewModel
  private lateinit var beeAdapter: BeeAdapter

  companion object {
    private const val numberOfColumns = 2
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    // Declares that this fragment takes part in the options menu.
    setHasOptionsMenu(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // We don't want a title in the toolbar
    (activity as AppCompatActivity).supportActionBar?.title = null

    return inflater.inflate(R.layout.fragment_home, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setViews()
    setEventHandlers()
  }

  private fun setViews() {
    showStatusBar(R.color.background_offWhite)
    setToolbarTitleColor(R.color.text_color_default)
    setToolbarBackground(R.color.background_offWhite)

    (activity as AppCompatActivity).supportActionBar?.show()

    requireView().findViewById<RecyclerView>(R.id.beeRecyclerViewHome).let {
      it.layoutManager = GridLayoutManager(context, numberOfColumns)

      // Spacing and item count are read once, when the decoration is built.
      it.addItemDecoration(
        BeeItemSpacingDecoration(
          resources.getDimensionPixelOffset(R.dimen.bee_list_item_spacing),
          viewModel.bees.size
        )
      )

      beeAdapter = BeeAdapter(viewModel.bees, onBeeSelected)
      it.adapter = beeAdapter
    }
  }

  private fun setEventHandlers() {
    requireView().findViewById<BottomActionView>(R.id.bottomActionViewHome)
      .setOnClickListener {
        findNavController().navigateAndTrackEvent(R.id.move_to_exploreFragment)
      }
  }


  /**
   * Receives the tapped position and passes the whole BeeModel at that index, which
   * HomeFragmentDirections packs into the arguments Bundle.
   */
  private val onBeeSelected: (Int) -> Unit = {
    findNavController().navigateAndTrackEvent(
      HomeFragmentDirections.moveToDetailsFragment(viewModel.bees[it])
    )
  }
}
