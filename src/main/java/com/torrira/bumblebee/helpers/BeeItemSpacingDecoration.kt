package com.torrira.bumblebee.helpers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cards of a bee grid evenly: the outer edges get the full spacing and neighbouring
 * columns half each, so every gap is one spacing wide. Rows are separated by their top spacing and
 * the last row also gets spacing below it. The column count is read from the GridLayoutManager.
 */
class BeeItemSpacingDecoration(
    private val spacingPx: Int,
    private val itemCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val numberOfColumns = (parent.layoutManager as GridLayoutManager).spanCount
        val column = position % numberOfColumns

        outRect.left = if (column == 0) spacingPx else spacingPx / 2
        outRect.right = if (column == numberOfColumns - 1) spacingPx else spacingPx / 2
        outRect.top = spacingPx

        // For example, 8 bees in 2 columns: positions 6 and 7 form the last row.
        val lastRowStart = (itemCount - 1) / numberOfColumns * numberOfColumns
        outRect.bottom = if (position >= lastRowStart) spacingPx else 0
    }
}
