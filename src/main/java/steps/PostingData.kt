/*
 * Carries one post's title, body, board and photo map through the posting steps, and crosses
 * process boundaries as a Parcelable. The feed getter builds the write request from the current
 * state each time it is read: the body text first, then only the photos already uploaded, in map
 * order. putPhoto fills or replaces photo entries by key, and onComplete records the server's feed
 * id and moves the type to DONE. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package steps

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.nng.android.sdk.api.entity.community.ContentType
import com.navercorp.nng.android.sdk.api.entity.community.FeedContent
import com.navercorp.nng.android.sdk.api.entity.community.FeedDetail
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import com.navercorp.nng.android.sdk.api.entity.community.MetaData
import com.navercorp.nng.android.sdk.api.entity.community.PhotoContent
import com.navercorp.nng.android.sdk.api.entity.community.PhotoMetadata
import com.navercorp.nng.android.sdk.api.entity.community.TextContent

/**
 * One post on its way to the server: title, body, board and photos. It goes to the posting service
 * and comes back in its success broadcast, with the new feed's id.
 */
class PostingData(
    val title: String,
    val body: String,
    val boardId: Int
) : StepData, FeedAware, PhotoAware, PostCompleteAware, Parcelable {

    /**
     * Starts at PHOTO_UPLOAD; onComplete sets DONE, and any step may reassign it through StepData.
     */
    override var type = PostingType.PHOTO_UPLOAD

    /**
     * LinkedHashMap keeps first-insertion order, so the feed lists photos in the order their keys
     * were first put, and a replaced value keeps its place; values may be null after unparcelling.
     */
    override val photos: MutableMap<String, Parcelable?> = LinkedHashMap()

    /**
     * Stays 0 until onComplete stores the server's id.
     */
    var feedId = 0L

    /**
     * The feed as written: the body text, then each photo already uploaded.
     */
    override val feed: FeedDetail?
        get() {
            // The text block always comes first, ahead of any photo.
            val contents = arrayListOf(FeedContent(TextContent(body), ContentType.TEXT.name, 0))
            // Entries not yet uploaded (a PhotoUriContent or null) are skipped; e.g. {a:
            // PhotoMetadata, b: PhotoUriContent} gives text plus a's photo only.
            photos.values.filterIsInstance<PhotoMetadata>().forEach {
                val photo = PhotoContent(MetaData(it.imageWidth, it.imageHeight), null, it.imageUrl, null)
                contents.add(FeedContent(photo, ContentType.PHOTO.name, 0))
            }
            return FeedDetail(title = title, menuId = boardId, contents = contents)
        }

    override fun putPhoto(key: String, photo: Parcelable) {
        photos[key] = photo
    }

    override fun onComplete(response: FeedWriteResponse) {
        feedId = response.feedId
        type = PostingType.DONE
    }

    /**
     * Reads title, body, boardId, type name, feedId, photo count, then key/photo pairs; a null
     * string fails on !!, and an unknown type name makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readInt()) {
        type = PostingType.valueOf(parcel.readString()!!)
        feedId = parcel.readLong()
        repeat(parcel.readInt()) {
            // The class loader lets the photo classes be found; a null photo written out comes
            // back as null.
            photos[parcel.readString()!!] = parcel.readParcelable(PostingData::class.java.classLoader)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeInt(boardId)
        parcel.writeString(type.name)
        parcel.writeLong(feedId)
        // The count goes first so the constructor's repeat knows how many pairs to read.
        parcel.writeInt(photos.size)
        photos.forEach { (key, photo) ->
            parcel.writeString(key)
            parcel.writeParcelable(photo, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable lookup requires the creator to be named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<PostingData> {
        override fun createFromParcel(parcel: Parcel): PostingData {
            return PostingData(parcel)
        }

        override fun newArray(size: Int): Array<PostingData?> {
            return arrayOfNulls(size)
        }
    }
}
