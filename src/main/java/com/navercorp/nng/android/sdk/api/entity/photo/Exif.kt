/*
 * Holds three nullable string values nested in a photo upload response.
 */
package com.navercorp.nng.android.sdk.api.entity.photo

import androidx.annotation.Keep

@Keep
data class Exif(
    val additionalProp1: String?,
    val additionalProp2: String?,
    val additionalProp3: String?
)
