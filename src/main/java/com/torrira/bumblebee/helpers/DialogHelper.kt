/*
 * Shows a dialog, inflated from a custom layout, telling the user AR is unsupported; it closes
 * only from its own OK view.
 */
package com.torrira.bumblebee.helpers

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torrira.bumblebee.R

class DialogHelper {
    fun showARUnsupportedPopup(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ar_unsupported, null, false)

        // Not cancelable, so back presses and outside taps leave it open.
        val builder = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(false)

        val dialog = builder.create()

        val okButton: TextView = view.findViewById(R.id.okButtonArUnsupported)

        okButton.setOnClickListener {
            dialog.dismiss()
        }

        // window is non-null once create() has run.
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)

        dialog.show()
    }
}
