package com.torrira.bumblebee.repositories

import android.content.Context
import com.torrira.bumblebee.models.Record
import com.torrira.bumblebee.repositories.base.ImageRepository
import java.io.File

object RecordsRepository : ImageRepository() {

    private const val directoryName = "images"

    private val fileNameWithExtension: (String) -> String = { imageName -> "${imageName}.jpg" }

    /**
     * Saves the bumblebee photo to [Context.getFilesDir] using [record] name.
     */
    fun saveRecord(context: Context, record: Record) {
        saveImageToInternalStorage(
            context,
            directoryName,
            fileNameWithExtension(record.name),
            record.image
        )
    }

    /**
     * Reads all images from [Context.getFilesDir].
     *
     * List of images [Record] sorted from newest to oldest
     */
    fun getAllRecords(context: Context) = mutableListOf<Record>().also { list ->
        context.filesDir
            .resolve(directoryName)
            .listFiles { _, name -> name.endsWith(".jpg") }
            ?.sortedByDescending { file -> file.lastModified() }
            ?.forEach { file ->
                getImageFromInternalStorage(context, directoryName, file.name)
                    ?.let { bitmap -> Record(file.nameWithoutExtension, bitmap) }
                    ?.let { record -> list.add(record) }
            }
    }

    /**
     * deletes file with a name associated with a [record].
     *
     * returns deletion result
     */
    fun deleteRecord(context: Context, record: Record): Boolean {
        return deleteImageInInternalStorage(
            context,
            directoryName,
            fileNameWithExtension(record.name)
        )
    }

    fun getFile(context: Context, record: Record): File {
        return context.filesDir.resolve(directoryName).resolve(fileNameWithExtension(record.name))
    }
}
