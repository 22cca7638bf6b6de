package com.navercorp.nng.android.sdk.api.entity.community

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 선택된 이미지의 URI 정보가 담김
 */
@Keep
class PhotoUriContent(
    /**
     * 선택된 이미지의 URI
     */
    var photoUri: Uri?,
) : Content() {

    /**
     * The URI travels as its string form and is parsed again here, so the instance read back is a
     * new Uri equal in text to the one written; no URI reads back as none.
     */
    constructor(parcel: Parcel) : this(
        photoUri = parcel.readString()?.let { Uri.parse(it) }
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay a single string to match the single read in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoUri?.toString())
    }

    companion object CREATOR : Parcelable.Creator<PhotoUriContent> {
        override fun createFromParcel(parcel: Parcel): PhotoUriContent {
            return PhotoUriContent(parcel)
        }

        override fun newArray(size: Int): Array<PhotoUriContent?> {
            return arrayOfNulls(size)
        }
    }
}
