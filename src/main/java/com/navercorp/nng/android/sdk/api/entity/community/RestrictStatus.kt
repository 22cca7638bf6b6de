/*
 * Records whether a member is restricted and when the restriction ends. Both values stay private
 * and are reachable only through isRestrict and formatReleaseDate. The pair passes through a
 * Parcel, with the flag stored as a single byte.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import app.nng.util.DateFormatter

import java.text.SimpleDateFormat
import java.util.Locale

data class RestrictStatus(
    /**
     * 회원 제재 여부
     */
    private val restrict: Boolean,
    /**
     * 회원 제재 해제일
     */
    private val releaseDate: String?
) : Parcelable {
    /**
     * Any nonzero byte reads as true; writeToParcel writes 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    /**
     * 회원 제재 해제일을 "yyyy-MM-dd 해제 예정" 형식으로 반환
     */
    fun formatReleaseDate(): String? =
        releaseDate?.run {
            // Parses releaseDate with the pattern yyyy-MM-dd'T'HH:mm:ss in the default locale,
            // reformats it to yyyy-MM-dd and appends the suffix. A null releaseDate returns null.
            // SimpleDateFormat.parse throws ParseException when the text does not begin with that
            // pattern.
            DateFormatter.formatDate(
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(releaseDate),
                "yyyy-MM-dd",
                false
            ) + " 해제 예정"
        }

    fun isRestrict(): Boolean {
        return restrict
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (restrict) 1 else 0)
        parcel.writeString(releaseDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestrictStatus> {
        override fun createFromParcel(parcel: Parcel): RestrictStatus {
            return RestrictStatus(parcel)
        }

        override fun newArray(size: Int): Array<RestrictStatus?> {
            return arrayOfNulls(size)
        }
    }
}
