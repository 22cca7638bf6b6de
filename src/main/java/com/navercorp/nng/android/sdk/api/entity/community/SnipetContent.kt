/*
 * Holds snippet data as a Parcelable subtype of Content: metadata, an image URL, a description, a
 * title and a landing URL. The secondary Parcel constructor reads the fields in the order
 * writeToParcel writes them, and CREATOR simply delegates to that constructor.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class SnipetContent(
    val metadata: MetaData?,
    val imageUrl: String?,
    val description: String?,
    val title: String?,
    val landingUrl: String?,
) : Content() {

    /**
     * Metadata is read first with MetaData's class loader, followed by the four strings in write
     * order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(MetaData::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(metadata, flags)
        parcel.writeString(imageUrl)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(landingUrl)
    }

    companion object CREATOR : Parcelable.Creator<SnipetContent> {
        override fun createFromParcel(parcel: Parcel): SnipetContent {
            return SnipetContent(parcel)
        }

        override fun newArray(size: Int): Array<SnipetContent?> {
            return arrayOfNulls(size)
        }
    }
}
