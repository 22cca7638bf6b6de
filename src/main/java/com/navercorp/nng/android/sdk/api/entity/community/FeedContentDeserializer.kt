/*
 * Builds a FeedContent from JSON. It reads the contentType string first and uses it to choose the
 * concrete Content class that the nested content object is parsed into with the shared GsonHolder
 * instance.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import json.GsonHolder

class FeedContentDeserializer : JsonDeserializer<FeedContent?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FeedContent {
        return json!!.asJsonObject.let {
            val typeContent = it.get("contentType").asString
            // valueOf throws IllegalArgumentException for any string that matches no ContentType
            // constant, for example "text" in lower case.
            val content = when(ContentType.valueOf(typeContent)) {
                ContentType.TEXT -> {
                    GsonHolder.gson.fromJson(it.get("content"), TextContent::class.java)
                }
                ContentType.PHOTO -> {
                    GsonHolder.gson.fromJson(it.get("content"), PhotoContent::class.java)
                }
                ContentType.VIDEO -> {
                    GsonHolder.gson.fromJson(it.get("content"), VideoContent::class.java)
                }
                ContentType.SNIPET -> {
                    GsonHolder.gson.fromJson(it.get("content"), SnipetContent::class.java)
                }
                else -> null
            }

            // The id is always 0 here, because only content and the raw contentType string come
            // from the JSON.
            FeedContent(content, typeContent, 0)
        }
    }
}
