package steps

/**
 * Where a posting stands: the step running (PHOTO_UPLOAD, FEED_POSTING), DONE once the feed is
 * written, CANCEL when it was abandoned.
 */
enum class PostingType {
    /**
     * Parcelled by name, so renaming a value makes valueOf fail on read.
     */
    PHOTO_UPLOAD,
    FEED_POSTING,
    DONE,
    CANCEL
}
