/*
 * Describes an image by URL, width, height and byte size, and passes these through a Parcel in
 * declaration order. The defaults are null for the URL and zero for the numbers, so any field can
 * be left out when constructing.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class PhotoMetadata(
    /** 이미지 URL */
    val imageUrl: String? = null,
    /** 이미지 너비 */
    val imageWidth: Int = 0,
    /** 이미지 높이 */
    val imageHeight: Int = 0,
    /** 이미지 용량 */
    val imageSize: Long = 0
) : Parcelable {
    /**
     * Reads a string, two ints and a long in the order writeToParcel writes them. A null URL reads
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        parcel.writeLong(imageSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoMetadata> {
        override fun createFromParcel(parcel: Parcel): PhotoMetadata {
            return PhotoMetadata(parcel)
        }

        override fun newArray(size: Int): Array<PhotoMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
