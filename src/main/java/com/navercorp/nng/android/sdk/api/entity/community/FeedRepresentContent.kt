/*
 * Describes a feed's representative content as an image URL, a raw type string and a count,
 * parcelled in that order.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class FeedRepresentContent(
    val imageUrl: String?,
    private val type: String?,
    val count: Int
) : Parcelable {
    /**
     * The raw type is private, so callers reach it only through this lookup. It compares the
     * string against enum constant names exactly and case-sensitively, and a null or unmatched
     * string gives RepresentContentType.UNKNOWN.
     */
    fun parseType(): RepresentContentType {
        val typeStr = type ?: ""
        return RepresentContentType.values().find { it.name == typeStr } ?: RepresentContentType.UNKNOWN
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(type)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedRepresentContent> {
        override fun createFromParcel(parcel: Parcel): FeedRepresentContent {
            return FeedRepresentContent(parcel)
        }

        override fun newArray(size: Int): Array<FeedRepresentContent?> {
            return arrayOfNulls(size)
        }
    }
}
