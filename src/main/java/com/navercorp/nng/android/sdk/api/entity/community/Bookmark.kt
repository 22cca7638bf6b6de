/*
 * Carries bookmark state, a flag and a date string, as a Parcelable. The parcel constructor must
 * read the fields in the order writeToParcel writes them: the byte first, then the string.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Bookmark (
        /** 북마크 여부*/
        val bookmarked: Boolean,
        /** 북마크 일시*/
        val bookmarkedDate: String?
): Parcelable {
    /**
     * Any nonzero byte reads back as true, while writeToParcel only ever writes 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (bookmarked) 1 else 0)
        parcel.writeString(bookmarkedDate)
    }

    companion object CREATOR : Parcelable.Creator<Bookmark> {
        override fun createFromParcel(parcel: Parcel): Bookmark {
            return Bookmark(parcel)
        }

        override fun newArray(size: Int): Array<Bookmark?> {
            return arrayOfNulls(size)
        }
    }
}
