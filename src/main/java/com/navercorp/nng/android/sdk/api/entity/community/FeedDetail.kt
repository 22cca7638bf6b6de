/*
 * Models one community feed post as a Parcelable so it can be passed between Android components,
 * with helpers that scan its contents list for attachments. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor, so the two must change together. The helpers look only at each entry's content
 * type: photos and videos count as attachments, and snippets are a thumbnail fallback.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class FeedDetail(
    var allowComment: String? = "Y",
    var boardType: String? = null,
    var bodyExposureYN: String? = "N",
    var buff: Int = 0,
    var contentId: String? = null,
    var contents: List<FeedContent>? = null,
    var createdDate: String? = null,
    var deviceType: String? = "MOBILE",
    var labelId: Int = 0,
    var labelName: String? = null,
    var feedId: Int = 0,
    var feedType: String? = "FEED",
    var gameId: String? = null,
    var loungeId: String? = null,
    var menuId: Int = 0,
    var nerf: Int = 0,
    var pinned: Boolean = false,
    var readOnlyJoinUser: String? = "N",
    var repImageUrl: String? = null,
    var title: String? = null,
    var updatedDate: String? = null,
    var status: String? = "NORMAL"
) : Parcelable {
    /**
     * Every argument is passed explicitly, so a null string read from the parcel stays null
     * instead of taking defaults such as "Y" or "NORMAL".
     */
    constructor(parcel: Parcel) : this(
        allowComment = parcel.readString(),
        boardType = parcel.readString(),
        bodyExposureYN = parcel.readString(),
        buff = parcel.readInt(),
        contentId = parcel.readString(),
        contents = parcel.createTypedArrayList(FeedContent.CREATOR),
        createdDate = parcel.readString(),
        deviceType = parcel.readString(),
        labelId = parcel.readInt(),
        labelName = parcel.readString(),
        feedId = parcel.readInt(),
        feedType = parcel.readString(),
        gameId = parcel.readString(),
        loungeId = parcel.readString(),
        menuId = parcel.readInt(),
        nerf = parcel.readInt(),
        pinned = parcel.readByte() != 0.toByte(),
        readOnlyJoinUser = parcel.readString(),
        repImageUrl = parcel.readString(),
        title = parcel.readString(),
        updatedDate = parcel.readString(),
        status = parcel.readString()
    ) { }

    /**
     * 실제 POST attachment 갯수
     */
    fun getAttachmentCount(): Int {
        // Only PhotoContent and VideoContent entries are counted, and null contents gives 0; for
        // example photo, snippet, video yields 2.
        var count = 0
        contents?.forEach {
            if (it.content is PhotoContent || it.content is VideoContent) {
                count++
            }
        }

        return count
    }

    /**
     * 썸네일 URL
     */
    fun getFirstAttachmentThumb(): String? {
        // The returns inside let leave the function with the first photo or video entry's imageUrl
        // even when that URL is null, so snippets are checked only when no photo or video exists.
        // Null contents or no match gives null.
        contents?.let { list ->
            list.find { it.content is PhotoContent || it.content is VideoContent }?.let {
                return if (it.content is PhotoContent) (it.content as PhotoContent).imageUrl else (it.content as VideoContent).imageUrl
            }
            list.find { it.content is SnipetContent }?.let { return (it.content as SnipetContent).imageUrl }
        }
        return null
    }

    /**
     * Returns true if any entry's content is a VideoContent, wherever it sits; return@forEach ends
     * only the current lambda call, so iteration goes on. Null or empty contents gives false.
     */
    fun isFirstVideoAttachment(): Boolean {
        var ret = false
        contents?.forEach {
            if (it.content is VideoContent) {
                ret = true
                return@forEach
            }
        }
        return ret
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(allowComment)
        parcel.writeString(boardType)
        parcel.writeString(bodyExposureYN)
        parcel.writeInt(buff)
        parcel.writeString(contentId)
        parcel.writeTypedList(contents)
        parcel.writeString(createdDate)
        parcel.writeString(deviceType)
        parcel.writeInt(labelId)
        parcel.writeString(labelName)
        parcel.writeInt(feedId)
        parcel.writeString(feedType)
        parcel.writeString(gameId)
        parcel.writeString(loungeId)
        parcel.writeInt(menuId)
        parcel.writeInt(nerf)
        // The boolean is written as byte 1 or 0, and the constructor treats any nonzero byte as
        // true.
        parcel.writeByte(if (pinned) 1 else 0)
        parcel.writeString(readOnlyJoinUser)
        parcel.writeString(repImageUrl)
        parcel.writeString(title)
        parcel.writeString(updatedDate)
        parcel.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<FeedDetail> {
        override fun createFromParcel(parcel: Parcel): FeedDetail =
            FeedDetail(parcel)

        override fun newArray(size: Int): Array<FeedDetail?> = arrayOfNulls(size)
    }
}
