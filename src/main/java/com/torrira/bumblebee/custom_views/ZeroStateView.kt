/*
 * Shows an empty-state panel with a title, subtitle and image that are first filled from XML
 * attributes and can later be replaced through setZeroState, which swaps all three and asks for a
 * redraw and a fresh layout pass.
 */
package com.torrira.bumblebee.custom_views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.torrira.bumblebee.R
import kotlinx.android.synthetic.main.layout_zero_state.view.*

class ZeroStateView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    init {
        inflate(context, R.layout.layout_zero_state, this)

        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.zeroState,
                0, 0
            )

        try {
            titleTextViewZeroState.text = typedArray.getString(1)
            subTitleTextViewZeroState.text = typedArray.getString(0)
            imageViewZeroState.setImageDrawable(typedArray.getDrawable(2))
        } finally {
            typedArray.recycle()
        }

        // Clips the image to its view outline, so a shaped background rounds or crops the picture.
        imageViewZeroState.clipToOutline = true
    }

    fun setZeroState(title: String, subTitle: String, imageResId: Int) {
        titleTextViewZeroState.text = title
        subTitleTextViewZeroState.text = subTitle
        imageViewZeroState.setImageResource(imageResId)

        invalidate()
        requestLayout()
    }
}
