/*
 * Holds a lounge's square logo URL, English name and Korean name, any of which may be null, and
 * lets them pass through an Android Parcel. writeToParcel writes the three strings in declaration
 * order, and the Parcel constructor reads them back in that same order.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Lounge(
    /**
     * 라운지 정사각형 로고 이미지
     */
    val logoImageSquareUrl: String?,

    /**
     * 라운지 영문명
     */
    val loungeEnglishName: String?,

    /**
     * 라운지 한글명
     */
    val loungeName: String?
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly. All three fields are strings, so swapping
     * two reads would silently swap the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logoImageSquareUrl)
        parcel.writeString(loungeEnglishName)
        parcel.writeString(loungeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Lounge> {
        override fun createFromParcel(parcel: Parcel): Lounge {
            return Lounge(parcel)
        }

        override fun newArray(size: Int): Array<Lounge?> {
            return arrayOfNulls(size)
        }
    }
}
