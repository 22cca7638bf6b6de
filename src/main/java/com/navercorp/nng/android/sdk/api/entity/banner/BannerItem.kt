/*
 * Gson-mapped banner item holding image, target and scheme fields; its landing type is resolved
 * from the raw string on every read.
 */
package com.navercorp.nng.android.sdk.api.entity.banner

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BannerItem(
    val title: String?,
    val imageUrl: String?,
    val imageWidth: Int,
    val imageHeight: Int,
    @SerializedName("landingType")
    private val _landingType: String?,
    val feedId: Long,
    val url: String?,
    val quickMenuId: Int?,
    val boardId: Int?,
    val aosScheme: String?,
    val iosScheme: String?
) {
    /**
     * Enum names are matched ignoring case; null or unknown text yields FEED.
     */
    val landingType: BannerGroup.TypeLanding
        get() =
            BannerGroup.TypeLanding.values().find { it.name.equals(_landingType, true) }
                ?: BannerGroup.TypeLanding.FEED
}
