/*
 * Builds the drawer menu from DrawerItemModel entries, each showing a title string and an icon. A
 * tap passes the item's targetFragmentResId to itemClick rather than the row position, so the
 * callback gets the destination id directly.
 */
package com.torrira.bumblebee.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.torrira.bumblebee.R
import com.torrira.bumblebee.custom_views.LetterSpacedTextView
import com.torrira.bumblebee.models.DrawerItemModel

class DrawerItemAdapter(
    private val menuItems: List<DrawerItemModel>,
    private val itemClick: (Int) -> Unit
) : RecyclerView.Adapter<DrawerItemAdapter.ViewHolder>() {

    class ViewHolder(
        val view: View,
        private val itemClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val titleTextView = view.findViewById<LetterSpacedTextView>(R.id.titleTextViewDrawerMenuItem)
        private val imageView = view.findViewById<ImageView>(R.id.imageViewDrawerMenuItem)

        fun bind(menuItem: DrawerItemModel) {
            titleTextView.setText(menuItem.titleResId)
            imageView.setImageResource(menuItem.imageResId)
            // The listener captures this menuItem and is replaced on every bind, so a recycled
            // view never reports an earlier item's target.
            view.setOnClickListener {
                itemClick(menuItem.targetFragmentResId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_drawer_menu, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(menuItems[position])
    }

    override fun getItemCount(): Int = menuItems.size
}
