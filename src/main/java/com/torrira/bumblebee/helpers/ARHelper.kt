package com.torrira.bumblebee.helpers

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.SurfaceView
import java.util.concurrent.CountDownLatch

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
            // when the copy finishes, successful or not, so the bitmap is returned only after it.
            val copyFinished = CountDownLatch(1)
            PixelCopy.request(view, bitmap, PixelCopy.OnPixelCopyFinishedListener {
                handlerThread.quitSafely()
                copyFinished.countDown()
            }, Handler(handlerThread.looper))

            copyFinished.await()
            return bitmap
        }
    }
}
