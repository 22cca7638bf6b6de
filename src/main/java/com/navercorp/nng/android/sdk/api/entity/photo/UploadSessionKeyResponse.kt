/*
 * Wraps one nullable session key string used for photo uploads.
 */
package com.navercorp.nng.android.sdk.api.entity.photo

import androidx.annotation.Keep

@Keep
data class UploadSessionKeyResponse(
    val sessionKey: String?
)
