/*
 * Supplies Gson converters built on the one shared GsonHolder instance. Request bodies are
 * serialized with a TypeAdapter resolved once per type. Response bodies go through the
 * envelope-aware GsonResponseBodyConverter.
 */
package app.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import json.GsonHolder
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class GsonConverterFactory : Converter.Factory() {
    companion object {}

    /**
     * Neither method ever returns null, so converter factories registered after this one are never
     * consulted for request or response bodies.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val gson: Gson = GsonHolder.gson
        val adapter = gson.getAdapter(TypeToken.get(type))
        return GsonRequestBodyConverter(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val gson: Gson = GsonHolder.gson

        return GsonResponseBodyConverter(gson, type)
    }
}
