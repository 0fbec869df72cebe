/*
 * Shows saved records in a three-column grid and opens the image viewer for a tapped record.
 * onViewCreated builds the grid and adapter before observing the records, because the observer
 * writes to the adapter. Each onResume asks the view model to load all records again. Every list
 * it emits refills the adapter, shows the zero-state view only when the list is empty, and hides
 * the progress loader.
 */
package com.torrira.bumblebee.views

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrira.bumblebee.R
import com.torrira.bumblebee.adapters.RecordAdapter
import com.torrira.bumblebee.custom_views.ZeroStateView
import com.torrira.bumblebee.extensions.navigateAndTrackEvent
import com.torrira.bumblebee.viewModels.RecordsViewModel
import com.torrira.bumblebee.views.base.BaseFragment

class RecordsFragment : BaseFragment() {

    companion object {
        private const val numberOfColumns = 3
    }

    private lateinit var viewModel: RecordsViewModel
    /**
     * Set in setViews, which must run before setBindings because the records observer calls it.
     */
    private lateinit var adapter: RecordAdapter

    /**
     * Splits the spacing evenly between horizontal neighbours and adds it below every item. Items
     * in the first row also get it on top. With a spacing of 16 px, each item gets 8 px left and
     * right, so two neighbours end up 16 px apart, and positions 0 to 2 also get 16 px above.
     */
    private val itemSpacingDecoration =
        object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                val spacing = resources.getDimensionPixelOffset(R.dimen.records_item_spacing)

                outRect.left = spacing / 2
                outRect.right = outRect.left

                // With three columns, positions 0, 1 and 2 form the top row. Later rows already
                // get their gap from the bottom offset of the row above.
                if (position < numberOfColumns) {
                    outRect.top = spacing
                }

                outRect.bottom = spacing
            }
        }

    /**
     * Receives the adapter position of the tapped item and reads the record at that position from
     * the view model's current list. It then navigates to the image viewer with that record
     * through navigateAndTrackEvent.
     */
    private val onRecordSelected: (Int) -> Unit = { index ->
        val record = viewModel.records.value!![index]
        val direction =
            RecordsFragmentDirections.moveToImageViewerFragment(record)
        findNavController().navigateAndTrackEvent(direction)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider.NewInstanceFactory()
            .create(RecordsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_records, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setViews()
        setBindings()
    }

    private fun setBindings() {
        viewModel.records.observe(viewLifecycleOwner) { records ->
            adapter.setRecords(records)

            val zeroStateView = requireView()
                .findViewById<ZeroStateView>(R.id.zeroStateViewRecords)
            zeroStateView.visibility = if (records.any()) View.GONE else View.VISIBLE

            val progressBar = requireView()
                .findViewById<ProgressBar>(R.id.progressLoaderRecords)
            progressBar.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        setToolbarView()
        // Runs on every resume, so coming back from another screen reloads the list. The result
        // arrives through the observer set up in setBindings.
        viewModel.getAllRecords(requireContext())
    }

    private fun setViews() {
        requireView().findViewById<RecyclerView>(R.id.recordsRecyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recordsRecyclerView).layoutManager =
            GridLayoutManager(context, numberOfColumns)

        requireView().findViewById<RecyclerView>(R.id.recordsRecyclerView).addItemDecoration(itemSpacingDecoration)

        adapter = RecordAdapter(onRecordSelected)
        requireView().findViewById<RecyclerView>(R.id.recordsRecyclerView).adapter = adapter
    }

    private fun setToolbarView() {
        showStatusBar(R.color.background_offWhite)
        setToolbarTitleColor(R.color.text_color_default)
        setToolbarBackground(R.color.background_offWhite)
    }

}
