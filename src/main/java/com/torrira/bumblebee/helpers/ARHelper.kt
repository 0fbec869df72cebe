package com.torrira.bumblebee.helpers

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.SurfaceView

class ARHelper {
    companion object {
        @JvmStatic
        fun takeScreenshot(view: SurfaceView): Bitmap {
            // Sized to the view so the copy needs no scaling; createBitmap throws if the view has
            // zero width or height, so it must be laid out.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val handlerThread = HandlerThread("PixelCopier")
            handlerThread.start()
            // PixelCopy.request returns at once; the listener runs later on this thread's looper
            // when the copy finishes.
            PixelCopy.request(view, bitmap, PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                if (copyResult == PixelCopy.SUCCESS) {
                    handlerThread.quitSafely()
                }
            }, Handler(handlerThread.looper))

            return bitmap
        }
    }
}
