/*
 * Holds a summary of a community feed post that Gson fills from JSON and that travels between
 * Android components as a Parcelable. writeToParcel writes the nine fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order. Adding, removing or reordering a
 * field must therefore change both sides together. The nested representContent is parceled by its
 * own class.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Gson fills feedId from the "feedId" key or from the alternate "tempFeedId" key, so either JSON
 * shape yields the same object.
 */
data class SimpleFeedContent(
    @SerializedName(
        value = "feedId",
        alternate = ["tempFeedId"]
    )
    val feedId : Int,

    private val originalLoungeId : String?,
    private val loungeId : String?,

    val title : String?,

    val buff : Int,
    val commentCount : Int,
    private val readCount : Int,
    val createdDate : String?,
    val representContent : FeedRepresentContent?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SimpleFeedContent> {
        override fun createFromParcel(parcel: Parcel): SimpleFeedContent {
            // A Parcel stores no field names, so each read here must match the type and position
            // of the write in writeToParcel.
            return SimpleFeedContent(
                feedId = parcel.readInt(),
                originalLoungeId = parcel.readString(),
                loungeId = parcel.readString(),
                title = parcel.readString(),
                buff = parcel.readInt(),
                commentCount = parcel.readInt(),
                readCount = parcel.readInt(),
                createdDate = parcel.readString(),
                representContent = parcel.readParcelable(FeedRepresentContent::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<SimpleFeedContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(feedId)
        parcel.writeString(originalLoungeId)
        parcel.writeString(loungeId)
        parcel.writeString(title)
        parcel.writeInt(buff)
        parcel.writeInt(commentCount)
        parcel.writeInt(readCount)
        parcel.writeString(createdDate)
        // writeParcelable also writes null, and readParcelable returns that null, so a missing
        // representContent survives the round trip.
        parcel.writeParcelable(representContent, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
