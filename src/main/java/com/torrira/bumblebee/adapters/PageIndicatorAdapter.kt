/*
 * Draws count small tinted dots as page indicators; the dot at selectedPosition is fully opaque
 * while the rest fade to a quarter alpha. The dots are plain Views built in code with a small dot
 * background, a square size and horizontal margins. setSnapPosition stores the new index and
 * rebinds every dot, so each one animates to its alpha.
 */
package com.torrira.bumblebee.adapters

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torrira.bumblebee.R

class PageIndicatorAdapter(
    private val count: Int,
    private var selectedPosition: Int
) : RecyclerView.Adapter<PageIndicatorAdapter.ViewHolder>() {

    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun setSelection(isSelected: Boolean) {
            view.animate().alpha(if (isSelected) 1f else 0.25f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            View(parent.context).apply {
                setBackgroundResource(R.drawable.background_dot_view_small)
                background.setTint(ContextCompat.getColor(parent.context, R.color.colorDefaultDark))
                val margin = parent.context.resources.getDimensionPixelOffset(R.dimen.bee_details_page_indicator_margin)
                val size = parent.context.resources.getDimensionPixelSize(R.dimen.dot_view_size_small)
                layoutParams = RecyclerView.LayoutParams(size, size).apply {
                    setMargins(margin, 0, margin, 0)
                }
            }
        )
    }

    fun setSnapPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setSelection(position == selectedPosition)
    }

    /**
     * The item count is fixed when the adapter is built; the dots carry no data beyond their
     * position.
     */
    override fun getItemCount(): Int = count
}
