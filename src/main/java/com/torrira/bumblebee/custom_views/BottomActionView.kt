/*
 * Builds a bottom action bar by inflating its layout into this frame and filling the title and
 * image from XML attributes, and it passes any click listener on to the inflated inner view rather
 * than keeping it on the frame.
 */
package com.torrira.bumblebee.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.torrira.bumblebee.R
import kotlinx.android.synthetic.main.layout_bottom_action_view.view.*

class BottomActionView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.layout_bottom_action_view, this)
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.bottomActionView,
                0, 0
            )

        try {
            // These indexes are positions in the bottomActionView styleable, so reordering its
            // attributes changes which value goes where.
            actionTitleBottomActionView.text = typedArray.getString(1)
            actionImageBottomActionView.setImageDrawable(typedArray.getDrawable(0))
        } finally {
            typedArray.recycle()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        bottomActionView.setOnClickListener(listener)
    }
}
