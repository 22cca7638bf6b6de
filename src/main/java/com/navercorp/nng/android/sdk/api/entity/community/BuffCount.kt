/*
 * Holds buff, nerf and buff-vote counts as a Parcelable, written and read as three ints in
 * declaration order.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BuffCount (
        /** 버프 수 */
        val buffCount: Int,
        /** 너프 수 */
        val nerfCount: Int,
        /** 버프 투표 수 */
        val vote: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field is an int, so reordering these writes without also changing the parcel
     * constructor would not fail but would silently swap values: buffCount 5 and nerfCount 2 would
     * come back as 2 and 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(buffCount)
        parcel.writeInt(nerfCount)
        parcel.writeInt(vote)
    }

    companion object CREATOR : Parcelable.Creator<BuffCount> {
        override fun createFromParcel(parcel: Parcel): BuffCount {
            return BuffCount(parcel)
        }

        override fun newArray(size: Int): Array<BuffCount?> {
            return arrayOfNulls(size)
        }
    }
}
