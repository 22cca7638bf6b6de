package steps

import com.navercorp.nng.android.sdk.api.entity.community.FeedDetail

/**
 * Step data that can give the feed to write.
 */
interface FeedAware {
    /**
     * Nullable here, though PostingData's getter always returns a feed.
     */
    val feed: FeedDetail?
}
