package com.torrira.bumblebee.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.torrira.bumblebee.R
import com.torrira.bumblebee.models.Record

/**
 * Shows one image per record and is empty until setRecords is called. itemClick receives the
 * clicked image's adapter position.
 */
class RecordAdapter(
    private val itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecordAdapter.ViewHolder>() {
    class ViewHolder(
        view: View,
        private val itemClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val recordImageView: ImageView = view.findViewById(R.id.RecordImageViewRecordListItem)

        init {
            // Clips the bitmap to the view's outline, so the image follows the outline's shape.
            recordImageView.clipToOutline = true
        }

        fun bind(bitmap: Bitmap) {
            recordImageView.setImageBitmap(bitmap)
            recordImageView.setOnClickListener {
                // The position is read when the click happens. It indexes the current records
                // list.
                itemClick(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_record, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(records[position].image)
    }

    /** Contains the records that will be displayed. */
    private var records: List<Record> = listOf()

    /**
     * Populates [records] and notifies this adapter such that the content of created views changes
     * and invalid views are replaced.
     * @param newRecords the new value for [records]
     */
    fun setRecords(newRecords: List<Record>) {
        records = newRecords
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = records.size
}
