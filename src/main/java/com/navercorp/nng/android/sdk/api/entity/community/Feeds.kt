package com.navercorp.nng.android.sdk.api.entity.community

import androidx.annotation.Keep

import com.navercorp.nng.android.sdk.api.entity.paging.Pageable

/**
 * A board's feed list answer: one page of feeds with the cursor of the next.
 */
@Keep
data class Feeds(
    val feeds: Pageable<SimpleFeed>?
)
