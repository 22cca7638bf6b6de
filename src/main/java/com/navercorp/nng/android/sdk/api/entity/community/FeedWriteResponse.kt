package com.navercorp.nng.android.sdk.api.entity.community

/**
 * The answer to a feed write: the id of the new feed.
 */
data class FeedWriteResponse(val feedId: Long)
