/*
 * Wraps one feed identifier as a Long value.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import androidx.annotation.Keep

@Keep
data class FeedId(val feedId: Long)
