/*
 * Holds one nullable text string as a content item and moves it through a Parcel: writeToParcel
 * writes it, and CREATOR rebuilds the object with the Parcel constructor, which reads it back.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.Nullable

@Keep
open class TextContent(
    @Nullable
    var text: String?
) : Content() {
    /**
     * A null text survives the round trip as null, because writeString and readString both accept
     * it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextContent> {
        override fun createFromParcel(parcel: Parcel): TextContent {
            return TextContent(parcel)
        }

        override fun newArray(size: Int): Array<TextContent?> {
            return arrayOfNulls(size)
        }
    }

}
