/*
 * Models a banner layout response whose raw layout and template strings resolve to enums on read,
 * with each unknown value falling back to a default. Gson can fill it straight from its fields, or
 * through the nested deserializer. The deserializer reads a numeric layout code, parses the
 * "mains" and "banners" arrays through the shared Gson instance, and packs them into typed banner
 * groups.
 */
package com.navercorp.nng.android.sdk.api.entity.banner

import androidx.annotation.Keep

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup.TypeBanner

import java.lang.reflect.Type

import com.google.gson.annotations.SerializedName

import json.GsonHolder

@Keep
data class BannerResponse(
    @SerializedName("layoutType")
    val _layoutType: String?,
    @SerializedName("templateType")
    val _templateType: String?,
    @SerializedName("banners")
    private var _bannerGroups: List<BannerGroup>?
) {
    /**
     * Returns the parsed list when present; otherwise it replaces the null field with an empty
     * list under a lock on this object, so later reads return that list directly.
     */
    val bannerGroups: List<BannerGroup> get() {
        _bannerGroups?.let { return it }
        synchronized(this) {
            val emptyGroups = emptyList<BannerGroup>()
            _bannerGroups = emptyGroups
            return emptyGroups
        }
    }

    /**
     * Names are matched ignoring case; null or unknown text reads as LANDSCAPE, just as
     * templateType below reads as SINGLE.
     */
    val layoutType: TypeLayout
        get() =
            TypeLayout.values().find { it.name.equals(_layoutType, true) } ?: TypeLayout.LANDSCAPE

    val templateType: TypeTemplate
        get() =
            TypeTemplate.values().find { it.name.equals(_templateType, true) } ?: TypeTemplate.SINGLE

    enum class TypeLayout(private val code: Int, val jackpotStr: String) {
        LANDSCAPE(0, "landscape"),
        PORTRAIT(1, "portrait")
    }

    enum class TypeTemplate(private val code: Int, val jackpotStr: String) {
        SINGLE(0, "SINGLE"),
        DUAL(1, "DUAL"),
        LIST(2, "LIST")
    }

    /**
     * Builds a [BannerResponse] from the cafe format, where a numeric "layout" code
     * selects the orientation and template, and "mains" / "banners" hold the items.
     */
    class BannerResponseCafeDeserializer : JsonDeserializer<BannerResponse> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): BannerResponse {
            // A null element fails the non-null assertion; a missing "layout" field also throws,
            // since get returns null for it.
            val body = json!!.asJsonObject
            val resultLayoutType = body.get("layout").asInt

            // An absent or JSON-null "mains" stays null rather than empty, which lets the template
            // step below skip that group entirely.
            val mainsItemList =
                if (body.has("mains") && !body.get("mains").isJsonNull) {
                    GsonHolder.gson.fromJson(body.get("mains"), object : TypeToken<List<BannerItem>>() {}.type) as
                            List<BannerItem>
                } else {
                    null
                }

            val bannersItemList =
                if (body.has("banners") && !body.get("banners").isJsonNull) {
                    GsonHolder.gson.fromJson(body.get("banners"), object : TypeToken<List<BannerItem>>() {}.type) as
                            List<BannerItem>
                } else {
                    null
                }

            // Stays empty when the chosen template's lists are absent, so bannerGroups then
            // returns an empty list instead of null.
            val resultBannerGroups = ArrayList<BannerGroup>()

            val resultPortrait: Boolean
            val resultTemplateType: TypeTemplate
            // Maps the numeric code to orientation and template, e.g. 102 gives portrait DUAL and
            // 2 gives landscape DUAL; any unlisted code falls back to landscape SINGLE.
            when (resultLayoutType) {
                1 -> {
                    resultPortrait = false
                    resultTemplateType = TypeTemplate.SINGLE
                }
                2 -> {
                    resultPortrait = false
                    resultTemplateType = TypeTemplate.DUAL
                }
                101 -> {
                    resultPortrait = true
                    resultTemplateType = TypeTemplate.SINGLE
                }
                102 -> {
                    resultPortrait = true
                    resultTemplateType = TypeTemplate.DUAL
                }
                103 -> {
                    resultPortrait = true
                    resultTemplateType = TypeTemplate.LIST
                }
                else -> {
                    resultPortrait = false
                    resultTemplateType = TypeTemplate.SINGLE
                }
            }

            // SINGLE uses only mains and LIST only banners; DUAL adds a main group and then a sub
            // group, so IMAGE_DUAL_MAIN comes before IMAGE_DUAL_SUB, and a missing list just drops
            // its group.
            when (resultTemplateType) {
                TypeTemplate.SINGLE -> {
                    if (mainsItemList != null) {
                        resultBannerGroups.add(
                            BannerGroup(
                                TypeBanner.IMAGE_SINGLE.name,
                                mainsItemList
                            )
                        )
                    }
                }

                TypeTemplate.DUAL -> {
                    if (mainsItemList != null) {
                        resultBannerGroups.add(
                            BannerGroup(
                                TypeBanner.IMAGE_DUAL_MAIN.name,
                                mainsItemList
                            )
                        )
                    }
                    if (bannersItemList != null) {
                        resultBannerGroups.add(
                            BannerGroup(
                                TypeBanner.IMAGE_DUAL_SUB.name,
                                bannersItemList
                            )
                        )
                    }
                }

                TypeTemplate.LIST -> {
                    if (bannersItemList != null) {
                        resultBannerGroups.add(
                            BannerGroup(
                                TypeBanner.IMAGE_LIST.name,
                                bannersItemList
                            )
                        )
                    }
                }
            }

            // Enum names are passed as the raw strings, so the case-insensitive getters resolve
            // them back to the same values.
            return BannerResponse(
                _layoutType = if (resultPortrait) {
                    TypeLayout.PORTRAIT.name
                } else {
                    TypeLayout.LANDSCAPE.name
                },
                _templateType = resultTemplateType.name,
                _bannerGroups = resultBannerGroups
            )
        }
    }
}
