/*
 * Holds a feed's mobile and pc link strings, either of which may be null, and parcels them as two
 * strings.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FeedLink(
    val mobile: String?,
    val pc: String?
) : Parcelable {
    /**
     * Reads mobile before pc to match writeToParcel; changing only one of the two orders would
     * swap the links.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile)
        parcel.writeString(pc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedLink> {
        override fun createFromParcel(parcel: Parcel): FeedLink {
            return FeedLink(parcel)
        }

        override fun newArray(size: Int): Array<FeedLink?> {
            return arrayOfNulls(size)
        }
    }
}
