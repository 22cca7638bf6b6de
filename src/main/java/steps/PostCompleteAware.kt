package steps

import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse

/**
 * Step data told of the written feed.
 */
interface PostCompleteAware {
    /**
     * Called with the server's answer once the feed has been written.
     */
    fun onComplete(response: FeedWriteResponse)
}
