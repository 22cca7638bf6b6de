/*
 * Holds comment, exposed, reply and total counts as a Parcelable of four ints in declaration
 * order.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CommentCount (
        /** 댓글 수 */
        val commentCount:Int,
        /** 노출 댓글 수 */
        val exposeCount:Int,
        /** 답글 수 */
        val replyCount:Int,
        /** 전체 댓글 수 */
        val totalCount:Int
): Parcelable {
    /**
     * Reads must mirror writeToParcel exactly. The parcel carries no field names, so the Nth
     * readInt fills the Nth constructor parameter.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commentCount)
        parcel.writeInt(exposeCount)
        parcel.writeInt(replyCount)
        parcel.writeInt(totalCount)
    }

    /**
     * Android looks up this CREATOR to rebuild instances, and newArray only allocates an array of
     * nulls.
     */
    companion object CREATOR : Parcelable.Creator<CommentCount> {
        override fun createFromParcel(parcel: Parcel): CommentCount {
            return CommentCount(parcel)
        }

        override fun newArray(size: Int): Array<CommentCount?> {
            return arrayOfNulls(size)
        }
    }
}
