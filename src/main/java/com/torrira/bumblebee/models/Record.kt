/*
 * Pairs a name with a bitmap and is Parcelable. The parcel constructor reads the string and then
 * the bitmap, the same order writeToParcel writes them.
 */
package com.torrira.bumblebee.models

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class Record(
    var name: String,
    var image: Bitmap
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(Record::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeParcelable(image, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Record> {
            override fun createFromParcel(parcel: Parcel): Record {
                return Record(parcel)
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }
    }
}
