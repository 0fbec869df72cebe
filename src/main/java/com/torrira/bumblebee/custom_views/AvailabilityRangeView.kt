package com.torrira.bumblebee.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torrira.bumblebee.R
import java.text.DateFormatSymbols

/**
 * Shows the twelve months in a row and marks those in the availability range. Months are numbered
 * 1 (January) to 12 (December), as BeeFactory parses them.
 */
class AvailabilityRangeView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val monthViews = DateFormatSymbols().shortMonths.take(12).map { name ->
        TextView(context).apply {
            text = name.take(1)
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        }
    }

    init {
        orientation = HORIZONTAL
        monthViews.forEach { addView(it) }
        setAvailabilityRange(Pair(0, 0))
    }

    /**
     * Marks the months from first to second, both included; for example Pair(3, 10) marks March to
     * October.
     */
    fun setAvailabilityRange(range: Pair<Int, Int>) {
        val (start, end) = range
        monthViews.forEachIndexed { index, view ->
            val month = index + 1
            view.isSelected = month in start..end
            view.setBackgroundColor(
                ContextCompat.getColor(context, if (view.isSelected) R.color.colorAccent else R.color.transparent)
            )
            view.setTextColor(
                ContextCompat.getColor(context, if (view.isSelected) R.color.text_color_white else R.color.text_color_default)
            )
        }
    }
}
