/*
 * Turns a JSON response body into the requested type, first parsing the whole body into a tree.
 * Non-object roots such as arrays or primitives map straight onto the type. Objects are treated as
 * an envelope whose content field holds the payload. Failures are logged with the type and body
 * and then rethrown, and the body is closed in every case.
 */
package app.converter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.navercorp.nng.android.sdk.api.entity.paging.Pageable
import logging.TaggedLogger
import okhttp3.ResponseBody
import retrofit2.Converter
import java.lang.reflect.Type

class GsonResponseBodyConverter(
    private val gson: Gson,
    private val type: Type
) : Converter<ResponseBody, Any> {
    private val logger = TaggedLogger.factory.create("NNGApiResponseBodyConverter")
    private val contentKey = "content"
    private val pagingKey = "paging"

    override fun convert(value: ResponseBody): Any? {
        try {
            val jsonElement = JsonParser().parse(value.charStream())
            // When it is no object the whole tree maps to the target type; otherwise the payload is
            // read out of an envelope.
            return if(!jsonElement.isJsonObject) {
                gson.fromJson(jsonElement, type)
            } else {
                unwrapContent(gson, jsonElement, type)
            }
        } catch (e: Exception) {
            val message: String = "JSONConverter::Type:$type" + "response:$value"
            logger.logError(msg = message, throwable = e)
            throw e
        } finally {
            value.close()
        }
    }

    /**
     * Requires a content key and throws without one. When a paging key is also present and the
     * target type is Pageable, the whole object is deserialized; otherwise only content is.
     * Example: {"content":[1],"paging":{}} read into a Pageable type uses the full object, while
     * read into List<Int> it yields [1].
     */
    private fun <T : Any?> unwrapContent(gson: Gson, value: JsonElement, type: Type): T? {
        try {
            val jsonElement = value.asJsonObject

            // "content" 필드가 있는지 확인
            if (jsonElement.has(contentKey)) {
                return gson.fromJson(
                    if(jsonElement.has(pagingKey) && Pageable::class.java.isAssignableFrom(TypeToken.get(type).rawType)) {
                        jsonElement
                    } else { jsonElement.get(contentKey) },
                    type
                )
            }
            // An object without content reaches here; the error is logged in this catch and again
            // by convert before it propagates.
            throw Exception()
        } catch (e: Exception) {
            val message: String = "JSONConverter::Type:$type" + "response:$value"
            logger.logError(msg = message, throwable = e)
            throw e
        }
    }
}
