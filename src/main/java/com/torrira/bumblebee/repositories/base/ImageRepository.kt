package com.torrira.bumblebee.repositories.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.FileInputStream
import java.io.FileOutputStream

open class ImageRepository {
    /**
     * Saves [bitmap] in a file and provides its [fileName] and directory [directoryName] in [Context.getFilesDir]
     */
    protected fun saveImageToInternalStorage(
        context: Context,
        directoryName: String,
        fileName: String,
        bitmap: Bitmap
    ) {
        val directory = context.filesDir.resolve(directoryName)
        if (!directory.exists()) {
            directory.mkdir()
        }
        val file = directory.resolve(fileName)
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
    }

    /**
     * Reads [Bitmap] from [fileName] and directory [directoryName] from [Context.getFilesDir].
     *
     * @return null if the file can't be decoded
     */
    protected fun getImageFromInternalStorage(context: Context, directoryName: String, fileName: String): Bitmap? {
        val file = context.filesDir
            .resolve(directoryName)
            .resolve(fileName)
        return FileInputStream(file).use {
            BitmapFactory.decodeStream(it)
        }
    }

    /**
     * Delete [fileName] from [directoryName] inside [Context.getFilesDir]
     *
     * @return deletion result
     */
    protected fun deleteImageInInternalStorage(context: Context, directoryName: String, fileName: String): Boolean {
        return context.filesDir
            .resolve(directoryName)
            .resolve(fileName)
            .delete()
    }
}
