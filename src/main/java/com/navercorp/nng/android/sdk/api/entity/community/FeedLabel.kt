package com.navercorp.nng.android.sdk.api.entity.community

import androidx.annotation.Keep

/**
 * All fields are non-null, so a missing value in the source fails construction.
 */
@Keep
data class FeedLabel(
    val labelCssCode: String,
    val labelId: Int,
    val labelName: String
)
