/*
 * Carries a possibly null list of Feed items under now, alongside count, offset and totalCount.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import androidx.annotation.Keep

@Keep
data class FeedList(
    val count: Int,
    val now: List<Feed>?,
    val offset: Int,
    val totalCount: Int
)
