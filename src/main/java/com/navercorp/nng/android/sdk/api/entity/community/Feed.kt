/*
 * Holds one community feed entry as nullable nested objects plus a float score, and makes it
 * Parcelable so it can pass between Android components. writeToParcel writes the fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR.createFromParcel, reads them back
 * in that same sequence.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Feed(
    val bookmark: Bookmark?,
    val buff: BuffCount?,
    val comment: CommentCount?,
    val feed: FeedDetail?,
    val feedLink: FeedLink?,
    val feedRepresentation: FeedRepresentContent?,
    val label: FeedLabel?,
    val lounge: Lounge?,
    val score: Float,
    val user: UserSimple?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A null Parcelable written there
     * comes back as null, which is why every nested field is nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Bookmark::class.java.classLoader),
        parcel.readParcelable(BuffCount::class.java.classLoader),
        parcel.readParcelable(CommentCount::class.java.classLoader),
        parcel.readParcelable(FeedDetail::class.java.classLoader),
        parcel.readParcelable(FeedLink::class.java.classLoader),
        parcel.readParcelable(FeedRepresentContent::class.java.classLoader),
        parcel.readParcelable(FeedLabel::class.java.classLoader),
        parcel.readParcelable(Lounge::class.java.classLoader),
        parcel.readFloat(),
        parcel.readParcelable(UserSimple::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bookmark, flags)
        parcel.writeParcelable(buff, flags)
        parcel.writeParcelable(comment, flags)
        parcel.writeParcelable(feed, flags)
        parcel.writeParcelable(feedLink, flags)
        parcel.writeParcelable(feedRepresentation, flags)
        parcel.writeParcelable(label, flags)
        parcel.writeParcelable(lounge, flags)
        // The score sits between lounge and user. Moving it on only one side would shift every
        // later read.
        parcel.writeFloat(score)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Feed the static CREATOR field that Android looks up when
     * it unparcels the object.
     */
    companion object CREATOR : Parcelable.Creator<Feed> {
        override fun createFromParcel(parcel: Parcel): Feed {
            return Feed(parcel)
        }

        override fun newArray(size: Int): Array<Feed?> {
            return arrayOfNulls(size)
        }
    }
}
