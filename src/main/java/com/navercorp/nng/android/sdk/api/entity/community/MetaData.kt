/*
 * Carries an image's width and height and moves them through a Parcel as two ints, width first.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class MetaData(

    /**
     * 이미지 가로
     */
    val imageWidth: Int,

    /**
     * 이미지 세로
     */
    val imageHeight: Int
) : Parcelable {
    /**
     * Reads width, then height, matching writeToParcel. Both are plain ints, so a mismatched order
     * would not be caught at runtime.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MetaData> {
        override fun createFromParcel(parcel: Parcel): MetaData {
            return MetaData(parcel)
        }

        override fun newArray(size: Int): Array<MetaData?> {
            return arrayOfNulls(size)
        }
    }
}
