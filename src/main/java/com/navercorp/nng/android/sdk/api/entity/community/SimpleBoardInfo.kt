/*
 * Pairs a board ID with an optional board name and passes both through a Parcel, the ID as an int
 * followed by the name as a string.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class SimpleBoardInfo(
    /**
     * 보드 ID
     */
    val boardId: Int,
    /**
     * 보드 이름
     */
    val boardName: String?
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes. A null name reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(boardId)
        parcel.writeString(boardName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleBoardInfo> {
        override fun createFromParcel(parcel: Parcel): SimpleBoardInfo {
            return SimpleBoardInfo(parcel)
        }

        override fun newArray(size: Int): Array<SimpleBoardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
