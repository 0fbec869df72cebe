/*
 * Holds one bee species' text, season range, similar species and color and image resource ids, and
 * is Parcelable so it can be passed in a Bundle or Intent. The parcel constructor must read fields
 * in exactly the order writeToParcel writes them. CREATOR connects both to Android's Parcelable
 * handling.
 */
package com.torrira.bumblebee.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.torrira.bumblebee.enums.BeeType

data class BeeModel(
    var commonName: String,
    var scientificName: String,
    var description: String,
    var habitatDescription: String,
    var availabilityPeriod: Pair<Int, Int>,
    var fact: String,
    var similarCommonSpecies: List<BeeType>,
    var tail: String,
    @ColorRes var colorDotResId: Int,
    @DrawableRes var queenImageResId: Int,
    @DrawableRes var maleImageResId: Int,
    @DrawableRes var workerImageResId: Int,
    @DrawableRes var mapImageResId: Int,
    @DrawableRes var queenSpeciesImageResId: Int,
    @DrawableRes var maleSpeciesImageResId: Int,
    @DrawableRes var workerSpeciesImageResId: Int
) : Parcelable {

    /**
     * Reads must follow writeToParcel field by field, or values land in the wrong properties. Each
     * !! throws a NullPointerException if a string reads back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Pair<Int, Int>,
        parcel.readString()!!,
        ArrayList<BeeType>().apply {
            // The count written first says how many enum names follow. For example, a count of 2
            // reads two names, and valueOf turns each back into a BeeType. valueOf throws if a
            // name matches no constant.
            repeat(parcel.readInt()) {
                add(BeeType.valueOf(parcel.readString()!!))
            }
        },
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(commonName)
            writeString(scientificName)
            writeString(description)
            writeString(habitatDescription)
            // Kotlin's Pair is Serializable, so it goes through Java serialization here and comes
            // back through the unchecked cast in the parcel constructor.
            writeSerializable(availabilityPeriod)
            writeString(fact)
            // The length comes first, then each constant's name, so the reader knows how many
            // strings to take.
            writeInt(similarCommonSpecies.size)
            repeat(similarCommonSpecies.size) {
                writeString(similarCommonSpecies[it].name)
            }
            writeString(tail)
            writeInt(colorDotResId)
            writeInt(queenImageResId)
            writeInt(maleImageResId)
            writeInt(workerImageResId)
            writeInt(mapImageResId)
            writeInt(queenSpeciesImageResId)
            writeInt(maleSpeciesImageResId)
            writeInt(workerSpeciesImageResId)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BeeModel> {
            override fun createFromParcel(parcel: Parcel): BeeModel {
                return BeeModel(parcel)
            }

            override fun newArray(size: Int): Array<BeeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
