/*
 * Shows a row of bee images, each half the parent's width, with the selected image fully opaque
 * and the rest at half alpha. The ImageViews are built in code rather than inflated.
 * setSelectedPosition stores the new index and rebinds every item, so each holder animates its
 * alpha toward 1 or 0.5.
 */
package com.torrira.bumblebee.adapters

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.torrira.bumblebee.R

class BeeImageAdapter(
    private val beeImageResIds: List<Int>,
    private var selectedPosition: Int
) : RecyclerView.Adapter<BeeImageAdapter.ViewHolder>() {

    class ViewHolder(private val view: ImageView) : RecyclerView.ViewHolder(view) {
        fun bind(imageResId: Int) {
            view.setImageResource(imageResId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    parent.measuredWidth / 2, // Make the image half the width of the parent
                    parent.resources.getDimensionPixelOffset(R.dimen.bee_details_bee_image_height)
                )
                alpha = 0.5f
            }
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The animation runs from the view's current alpha, so a newly created view starts at 0.5
        // and fades in only if it is selected.
        holder.itemView.animate().alpha(if (position == selectedPosition) 1f else 0.5f)
        holder.bind(beeImageResIds[position])
    }

    override fun getItemCount(): Int = beeImageResIds.size

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
