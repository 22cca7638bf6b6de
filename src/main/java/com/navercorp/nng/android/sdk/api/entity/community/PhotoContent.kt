package com.navercorp.nng.android.sdk.api.entity.community

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import network.Scheme

/**
 * 이미지 메타 정보
 */
@Keep
class PhotoContent(
    /**
     * 이미지 메타데이터
     */
    var metadata: MetaData?,

    /**
     * 이미지 파일 이름
     */
    var imageName: String?,

    /**
     * 이미지 URL 또는 URI
     */
    var imageUrl: String?,

    /**
     * 이미지 확장자 (*.jpg, *.png)
     */
    var imageType: String?,
) : Content() {

    /**
     * Field order must match writeToParcel. A null metadata is written as a null parcelable and
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<MetaData>(MetaData::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True only when imageUrl has a scheme other than http or https, such as content or file,
     * meaning a local image. No URL, or one without a scheme, returns false.
     */
    fun needUpload(): Boolean {
        val scheme = Uri.parse(imageUrl ?: return false).scheme ?: return false
        // Both sides are lowercased, so "HTTPS" and "https" match.
        val clientSchemeList = listOf(Scheme.HTTP.name, Scheme.HTTPS.name).map { it.lowercase() }
        return !clientSchemeList.contains(scheme.lowercase())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(metadata, flags)
        parcel.writeString(imageName)
        parcel.writeString(imageUrl)
        parcel.writeString(imageType)
    }

    companion object CREATOR : Parcelable.Creator<PhotoContent> {
        override fun createFromParcel(parcel: Parcel): PhotoContent {
            return PhotoContent(parcel)
        }

        override fun newArray(size: Int): Array<PhotoContent?> {
            return arrayOfNulls(size)
        }
    }
}
