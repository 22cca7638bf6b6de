/*
 * Carries a short view of a community lounge as a Parcelable so it can pass between Android
 * components. writeToParcel writes the twelve fields in one fixed sequence, and
 * CREATOR.createFromParcel reads them back in that same sequence. A Parcel keeps no field names,
 * so a mismatch in order or type would shift every later value. Booleans travel as single bytes.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

/**
 * Most fields are private, so other code reaches them only through parceling and the generated
 * equals, hashCode, toString and copy.
 */
data class SimpleLounge(
    private val originalLoungeId: String?,

    private val loungeId: String?,

    val loungeName : String?,
    private val loungeImageUrl : String?,
    private val logoImageSquareUrl : String?,
    private val gameId : String?,
    private var join : Boolean,
    private val genre : String?,
    private val shift : Int,
    private var notiAgree : Boolean,
    private val officialLounge : Boolean,
    private val lastDateTime : String?
) : Parcelable {
    /**
     * Android looks up this companion by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SimpleLounge> {
        override fun createFromParcel(parcel: Parcel): SimpleLounge {
            return SimpleLounge(
                originalLoungeId = parcel.readString(),
                loungeId = parcel.readString(),
                loungeName = parcel.readString(),
                loungeImageUrl = parcel.readString(),
                logoImageSquareUrl = parcel.readString(),
                gameId = parcel.readString(),
                join = parcel.readByte() != 0.toByte(),
                genre = parcel.readString(),
                shift = parcel.readInt(),
                notiAgree = parcel.readByte() != 0.toByte(),
                officialLounge = parcel.readByte() != 0.toByte(),
                lastDateTime = parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size, which Parcelable.Creator needs for
         * typed arrays.
         */
        override fun newArray(size: Int): Array<SimpleLounge?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originalLoungeId)
        parcel.writeString(loungeId)
        parcel.writeString(loungeName)
        parcel.writeString(loungeImageUrl)
        parcel.writeString(logoImageSquareUrl)
        parcel.writeString(gameId)
        // Each Boolean is written as one byte, 1 for true and 0 for false. On reading, any nonzero
        // byte becomes true.
        parcel.writeByte(if (join) 1 else 0)
        parcel.writeString(genre)
        parcel.writeInt(shift)
        parcel.writeByte(if (notiAgree) 1 else 0)
        parcel.writeByte(if (officialLounge) 1 else 0)
        parcel.writeString(lastDateTime)
    }

    override fun describeContents(): Int {
        return 0
    }
}
