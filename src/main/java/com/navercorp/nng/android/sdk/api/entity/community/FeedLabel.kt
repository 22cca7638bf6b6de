/*
 * Holds a feed label's CSS code, id and name, parcelled in the order string, int, string.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FeedLabel(
    val labelCssCode: String,
    val labelId: Int,
    val labelName: String
) : Parcelable {
    // Read in the order writeToParcel writes.
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt(), parcel.readString()!!)

    /**
     * All three fields are non-null, so the !! reads in the parcel constructor hold for parcels
     * written here; a parcel with null strings at those positions throws.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(labelCssCode)
        parcel.writeInt(labelId)
        parcel.writeString(labelName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeedLabel> {
        override fun createFromParcel(parcel: Parcel): FeedLabel = FeedLabel(parcel)

        override fun newArray(size: Int): Array<FeedLabel?> = arrayOfNulls(size)
    }
}
