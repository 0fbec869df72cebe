/*
 * Shows bee species as cards in a RecyclerView, each card holding a common name, scientific name,
 * tail text, colour dot and queen image. The adapter passes its click callback, queen-postfix flag
 * and selected index into every ViewHolder it creates. The holder hooks up the card click and, on
 * bind, fills its views from a BeeModel. The row whose position equals the selected index is drawn
 * grey with no foreground, and every other row is white with the layout's own foreground.
 */
package com.torrira.bumblebee.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torrira.bumblebee.R
import com.torrira.bumblebee.custom_views.LetterSpacedTextView
import com.torrira.bumblebee.models.BeeModel

/**
 * The default selectedItemIndex of -1 matches no adapter position, so no row is highlighted unless
 * a caller passes an index.
 */
class BeeAdapter(
    private val bees: List<BeeModel>,
    private val itemClick: (position: Int) -> Unit,
    private val addQueenPostfix: Boolean = false,
    private val selectedItemIndex: Int = -1
) : RecyclerView.Adapter<BeeAdapter.ViewHolder>() {

    class ViewHolder(
        private val view: View,
        private val itemClick: (position: Int) -> Unit,
        private val addQueenPostfix: Boolean,
        private val selectedItemIndex: Int
    ) : RecyclerView.ViewHolder(view) {
        private val beeView = view.findViewById<CardView>(R.id.beeViewBeeListItem)
        private val titleTextView = view.findViewById<TextView>(R.id.titleTextViewBeeListItem)
        private val tailTextView = view.findViewById<LetterSpacedTextView>(R.id.tailTextViewBeeListItem)
        private val scientificNameTextView = view.findViewById<TextView>(R.id.scientificNameTextViewBeeListItem)
        private val colorCodeView = view.findViewById<ImageView>(R.id.colorCodeViewBeeListItem)
        private val beeImageView = view.findViewById<ImageView>(R.id.beeImageViewBeeListItem)
        // The layout's own foreground, put back when the holder is reused for an unselected row.
        private val defaultForeground = beeView.foreground

        init {
            scientificNameTextView.visibility = View.VISIBLE
            beeView.setOnClickListener {
                // adapterPosition is read when the tap happens, not when the holder is built, so a
                // recycled holder reports the row it currently shows.
                itemClick(adapterPosition)
            }
        }

        fun bind(bee: BeeModel) {
            val context = view.context
            var name = bee.commonName
            if (context.resources.configuration.smallestScreenWidthDp < 720 && ' ' in name) { // narrow screens: put the last word on its own line
                // For example, "Red tailed" on a 600dp-wide screen becomes "Red" and "tailed" on
                // two lines; only the last space splits, so earlier words stay together.
                name = name.substringBeforeLast(' ') + "\n" + name.substringAfterLast(' ')
            }
            // With the postfix, the possibly split name is formatted into the string resource as
            // its argument.
            titleTextView.text = if (addQueenPostfix) context.getString(R.string.bee_name_with_queen_postfix, name) else name
            beeImageView.setImageResource(bee.queenImageResId)
            scientificNameTextView.text = bee.scientificName
            tailTextView.text = bee.tail
            colorCodeView.setImageResource(bee.colorDotResId)
            // Both branches set the background and the foreground, because a reused holder may
            // still show the other row state.
            if (adapterPosition == selectedItemIndex) {
                beeView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_grey))
                beeView.foreground = null
            } else {
                beeView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_white))
                beeView.foreground = defaultForeground
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_bee, parent, false)
        // Each holder keeps its own copy of the settings, and selectedItemIndex is a val, so a new
        // selection needs a new adapter.
        return ViewHolder(view, itemClick, addQueenPostfix, selectedItemIndex)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(bees[position])
    }

    override fun getItemCount(): Int = bees.size
}
