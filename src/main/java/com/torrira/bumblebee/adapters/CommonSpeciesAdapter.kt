/*
 * Lists bees by common name and queen image using the list_item_common_species layout, and reports
 * the tapped row's position through itemClick. The listener is set again on every bind but reads
 * adapterPosition only when tapped, so a recycled holder reports its current row.
 */
package com.torrira.bumblebee.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.torrira.bumblebee.R
import com.torrira.bumblebee.custom_views.LetterSpacedTextView
import com.torrira.bumblebee.models.BeeModel

/**
 * itemClick receives an index into bees, so callers should look up the same list they passed in.
 */
class CommonSpeciesAdapter(
    private val bees: List<BeeModel>,
    private val itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<CommonSpeciesAdapter.ViewHolder>() {
    class ViewHolder(
        private val view: View,
        private val itemClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val beeImage: ImageView = view.findViewById(R.id.beeImageCommonSpecies)
        private val beeName: LetterSpacedTextView = view.findViewById(R.id.beeNameCommonSpecies)

        fun bind(bee: BeeModel) {
            beeName.text = bee.commonName
            beeImage.setImageResource(bee.queenImageResId)
            view.setOnClickListener {
                itemClick(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_common_species, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(bees[position])
    }

    override fun getItemCount(): Int = bees.size
}
