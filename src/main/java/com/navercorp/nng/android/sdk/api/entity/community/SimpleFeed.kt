/*
 * Bundles the lounge, feed, user and board of one feed entry with a flag marking its author as a
 * blocked user, and passes the whole group through a Parcel. Each nested object is written with
 * writeParcelable and read back using its own class's loader. Lounge, board and the flag stay
 * private, and the flag is exposed only through isPrivateUserBlock.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class SimpleFeed(
    /**
     * 라운지 정보
     */
    private val lounge: SimpleLounge?,
    /**
     * 피드 정보
     */
    val feed: SimpleFeedContent?,
    /**
     * 유저 정보
     */
    val user: SimpleUser?,
    /**
     * 보드 정보
     */
    private val board: SimpleBoardInfo?,

    /**
     * 차단 유저 여부
     */
    private val privateUserBlock: Boolean
) : Parcelable {
    /**
     * Reads the four nested objects and then the flag, in the same order writeToParcel writes
     * them. Any nested object may come back null, and any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<SimpleLounge>(SimpleLounge::class.java.classLoader),
        parcel.readParcelable<SimpleFeedContent>(SimpleFeedContent::class.java.classLoader),
        parcel.readParcelable<SimpleUser>(SimpleUser::class.java.classLoader),
        parcel.readParcelable<SimpleBoardInfo>(SimpleBoardInfo::class.java.classLoader),
        parcel.readByte() != 0.toByte()
    )

    val isPrivateUserBlock: Boolean get() {
        return privateUserBlock
    }

    /**
     * The flags value is handed on unchanged to each nested object's own writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(lounge, flags)
        parcel.writeParcelable(feed, flags)
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(board, flags)
        parcel.writeByte(if (privateUserBlock) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleFeed> {
        override fun createFromParcel(parcel: Parcel): SimpleFeed {
            return SimpleFeed(parcel)
        }

        override fun newArray(size: Int): Array<SimpleFeed?> {
            return arrayOfNulls(size)
        }
    }
}
