/*
 * Describes a video content item by its metadata, name, image URL and id, and moves it through a
 * Parcel. The nested MetaData is written first with writeParcelable, followed by the three
 * strings. The Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.Nullable

@Keep
class VideoContent(
    @Nullable val metadata: MetaData?,
    @Nullable val videoName: String?,
    @Nullable val imageUrl: String?,
    @Nullable val videoId: String?,
) : Content() {
    /**
     * readParcelable needs MetaData's class loader to rebuild the nested object, and a null
     * metadata comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(MetaData::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // flags is passed through so the nested MetaData is written under the same flags.
        parcel.writeParcelable(metadata, flags)
        parcel.writeString(videoName)
        parcel.writeString(imageUrl)
        parcel.writeString(videoId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoContent> {
        override fun createFromParcel(parcel: Parcel): VideoContent {
            return VideoContent(parcel)
        }

        override fun newArray(size: Int): Array<VideoContent?> {
            return arrayOfNulls(size)
        }
    }
}
