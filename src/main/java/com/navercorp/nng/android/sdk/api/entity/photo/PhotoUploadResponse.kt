/*
 * Carries a photo upload's result code and message, with the stored image's name, byte size,
 * dimensions, type, URL, animation count and colour details; the numeric fields are non-null.
 */
package com.navercorp.nng.android.sdk.api.entity.photo

import androidx.annotation.Keep

@Keep
data class PhotoUploadResponse(
    val resultCode: Int,
    val resultMessage: String?,
    val exif: Exif?,
    val fileName: String?,
    val fileSize: Long,
    val width: Int,
    val height: Int,
    val imageType: String?,
    val uploaderIp: String?,
    val uploaderLogPrefix: String?,
    val url: String?,
    val animatedCnt: Int,
    val colorSpace: String?,
    val dominantColor: String?
)
