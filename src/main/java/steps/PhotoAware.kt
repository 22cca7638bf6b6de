package steps

import android.os.Parcelable

/**
 * Step data holding photos by key: a PhotoUriContent to upload, or the PhotoMetadata of one
 * uploaded.
 */
interface PhotoAware {
    /**
     * Values are nullable because a photo read back from a parcel may be null.
     */
    val photos: MutableMap<String, Parcelable?>

    fun putPhoto(key: String, photo: Parcelable)
}
