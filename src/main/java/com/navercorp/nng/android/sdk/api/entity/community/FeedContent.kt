/*
 * Pairs a polymorphic Content with its type name and an integer id, and parcels them in the order
 * content, contentType, feedContentId.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FeedContent(
    var content: Content?,
    var contentType: String?,
    var feedContentId: Int
) : Parcelable {
    /**
     * Must read in the same order that writeToParcel writes. readString returns null when a null
     * contentType was written, and readParcelable does the same for content.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Content::class.java.classLoader),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(content, flags)
        parcel.writeString(contentType)
        parcel.writeInt(feedContentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedContent> {
        override fun createFromParcel(parcel: Parcel): FeedContent {
            return FeedContent(parcel)
        }

        override fun newArray(size: Int): Array<FeedContent?> {
            return arrayOfNulls(size)
        }
    }
}
