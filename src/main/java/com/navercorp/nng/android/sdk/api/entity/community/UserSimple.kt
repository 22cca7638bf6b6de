/*
 * Carries a user's level and five nullable profile strings and flattens them into a Parcel.
 * writeToParcel writes the Int first and then the strings in declaration order. The Parcel
 * constructor, which CREATOR calls, reads them back in that same order.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.Nullable

@Keep
data class UserSimple(
    val level: Int,
    @Nullable val nickname: String?,
    @Nullable val officialLogo: String?,
    @Nullable val profileImageUrl: String?,
    @Nullable val userIdHash: String?,
    @Nullable val userRoleCode: String?,
) : Parcelable {
    /**
     * Reads must match writeToParcel field for field: swapping two readString calls would silently
     * swap values such as nickname and officialLogo, with no error raised.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A new property needs a write here and a read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeString(nickname)
        parcel.writeString(officialLogo)
        parcel.writeString(profileImageUrl)
        parcel.writeString(userIdHash)
        parcel.writeString(userRoleCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserSimple> {
        override fun createFromParcel(parcel: Parcel): UserSimple {
            return UserSimple(parcel)
        }

        override fun newArray(size: Int): Array<UserSimple?> {
            return arrayOfNulls(size)
        }
    }

}
