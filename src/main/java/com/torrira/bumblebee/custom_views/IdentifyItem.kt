/*
 * Inflates one numbered identification step and fills its index, title and description from XML
 * attributes, recycling the attribute array once they are read.
 */
package com.torrira.bumblebee.custom_views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.torrira.bumblebee.R
import kotlinx.android.synthetic.main.layout_identify_item.view.*

class IdentifyItem(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.layout_identify_item, this)

        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.identifyItem,
                0, 0
            )
        try {
            // A missing attribute gives a null string, which leaves that text view empty, and the
            // indexes follow the identifyItem styleable order.
            indexTextIdentify.text =
                typedArray.getString(1)
            titleTextIdentify.text =
                typedArray.getString(2)
            descriptionTextIdentify.text =
                typedArray.getString(0)
        } finally {
            typedArray.recycle()
        }
    }
}
