/*
 * Describes a community user, including an optional restriction state and a list of penalties, and
 * parcels them for handoff between Android components. Every constructor parameter defaults to
 * null, so SimpleUser() is a valid empty user. The nested PenaltyInfo is itself Parcelable and is
 * written as a typed list inside the user's parcel. RestrictStatus is parceled by its own class.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class SimpleUser(
    private val userIdHash : String? = null,
    val nickname : String? = null,
    private val profileImageUrl : String? = null,
    var joinStatus : String? = null,
    val restrictStatus : RestrictStatus? = null,
    private val penalties : List<PenaltyInfo>? = null
) : Parcelable {
    /**
     * A null restrictStatus counts as not restricted. Otherwise the answer comes from
     * RestrictStatus.isRestrict().
     */
    fun isRestricted() : Boolean =
        restrictStatus?.isRestrict() ?: false

    companion object CREATOR : Parcelable.Creator<SimpleUser> {
        override fun createFromParcel(parcel: Parcel): SimpleUser {
            return SimpleUser(
                userIdHash = parcel.readString(),
                nickname = parcel.readString(),
                profileImageUrl = parcel.readString(),
                joinStatus = parcel.readString(),
                restrictStatus = parcel.readParcelable(RestrictStatus::class.java.classLoader),
                penalties = parcel.createTypedArrayList(PenaltyInfo.CREATOR)
            )
        }

        override fun newArray(size: Int): Array<SimpleUser?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userIdHash)
        parcel.writeString(nickname)
        parcel.writeString(profileImageUrl)
        parcel.writeString(joinStatus)
        parcel.writeParcelable(restrictStatus, flags)
        // writeTypedList writes the length first, or -1 for a null list. createTypedArrayList
        // turns -1 back into null, and an empty list comes back empty.
        parcel.writeTypedList(penalties)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Holds a penalty's scope, its name, an all-lounges flag and a list of target lounge ids. It
     * parcels these in the order written below.
     */
    data class PenaltyInfo(
        private val penaltyScope : String?,
        private val penaltyName : String?,
        private val allLoungeTarget : Boolean,
        private val targetLoungeIds : List<String>?
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<PenaltyInfo> {
            override fun createFromParcel(parcel: Parcel): PenaltyInfo {
                return PenaltyInfo(
                    penaltyScope = parcel.readString(),
                    penaltyName = parcel.readString(),
                    allLoungeTarget = parcel.readByte() != 0.toByte(),
                    targetLoungeIds = parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<PenaltyInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(penaltyScope)
            parcel.writeString(penaltyName)
            parcel.writeByte(if (allLoungeTarget) 1 else 0)
            // writeStringList and createStringArrayList keep null and empty lists apart, the same
            // way the typed list of penalties does.
            parcel.writeStringList(targetLoungeIds)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
