/*
 * A text view whose letter spacing is given as a multiplier, read from XML or set in code, and
 * converted to ems against the current font size each time the multiplier is assigned.
 */
package com.torrira.bumblebee.custom_views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torrira.bumblebee.R

class LetterSpacedTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    var letterSpacingMultiplier = 0f
        set(value) {
            field = value
            applyLetterSpacing()
        }

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.letterSpacedTextView,
                0, 0
            )

        try {
            letterSpacingMultiplier =
                typedArray.getFloat(0, 0f)
            applyLetterSpacing()
        } finally {
            typedArray.recycle()
        }
    }

    // letterSpacing is in ems, so the multiplier is scaled by the font size in sp
    private fun applyLetterSpacing() {
        // For example, a textSize of 48px at a scaledDensity of 3 gives 16sp, so a multiplier of
        // 1.6 becomes 0.1 em; later changes to the text size are not reapplied.
        val fontSize = textSize / resources.displayMetrics.scaledDensity
        letterSpacing = letterSpacingMultiplier / fontSize
        invalidate()
    }
}
