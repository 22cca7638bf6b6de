/*
 * Gson-mapped banner group; the raw type string is resolved to an enum on each read, and a null
 * item list reads as empty.
 */
package com.navercorp.nng.android.sdk.api.entity.banner

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BannerGroup(
    @SerializedName("bannerType")
    val _bannerType: String?,
    @SerializedName("list")
    private val _bannerItems: List<BannerItem>?
) {
    /**
     * Matches enum names ignoring case, so "image_list" gives IMAGE_LIST; null or unknown text
     * falls back to IMAGE_SINGLE.
     */
    val bannerType: TypeBanner
        get() =
            TypeBanner.values().find { it.name.equals(_bannerType, true) }
                ?: TypeBanner.IMAGE_SINGLE

    val bannerItems: List<BannerItem>
        get() = _bannerItems ?: emptyList()

    enum class TypeBanner(private val code: Int) {
        IMAGE_SINGLE(1),
        NOTICE_SINGLE(2),
        IMAGE_DUAL_MAIN(11),
        IMAGE_DUAL_SUB(12),
        IMAGE_LIST(21)
    }

    enum class TypeLanding {
        FEED,
        MENU,
        SCHEME
    }
}
