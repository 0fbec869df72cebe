/*
 * Shows the bee list as a two-column grid and opens the AR screen when a bee is picked.
 * onActivityCreated fetches the view model first and only then wires the views, because setViews
 * and the selection callback both read viewModel.bees. The adapter reports a tapped position
 * through onBeeSelected, which turns it into that bee's common name for the navigation action.
 */
package com.torrira.bumblebee.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrira.bumblebee.R
import com.torrira.bumblebee.adapters.BeeAdapter
import com.torrira.bumblebee.helpers.BeeItemSpacingDecoration
import com.torrira.bumblebee.viewModels.ExploreViewModel
import com.torrira.bumblebee.views.base.BaseFragment

class ExploreFragment : BaseFragment() {
  private lateinit var viewModel: ExploreViewModel
  private lateinit var beeAdapter: BeeAdapter

  companion object {
    private const val numberOfColumns = 2
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.explore_fragment, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Must run before setViews, since the lateinit viewModel is read there and reading it unset
    // throws.
    viewModel = ViewModelProvider(this).get(ExploreViewModel::class.java)

    setViews()
  }

  private fun setViews() {
    showStatusBar(R.color.background_offWhite)
    setToolbarTitleColor(R.color.text_color_default)
    setToolbarBackground(R.color.background_offWhite)

    requireView().findViewById<RecyclerView>(R.id.beeGridExplore).let {
      it.layoutManager = GridLayoutManager(context, numberOfColumns)
      // The decoration gets the spacing converted to whole pixels and the bee count read once
      // here, so it reflects the list size at setup time.
      it.addItemDecoration(
        BeeItemSpacingDecoration(
          resources.getDimensionPixelOffset(R.dimen.bee_list_item_spacing),
          viewModel.bees.size
        )
      )

      beeAdapter = BeeAdapter(viewModel.bees, onBeeSelected, true)
      it.adapter = beeAdapter
    }
  }

  private val onBeeSelected: (Int) -> Unit =
    {
      navigateToAR(
        ExploreFragmentDirections.moveToArFragment(viewModel.bees[it].commonName)
      )
    }

}
