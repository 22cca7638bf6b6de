package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * 기본 {@link Gson} 객체를 시용하기 위한 객체 선언.
 */
object GsonHolder {
    /**
     * The custom deserializer handles maps from String to nullable Any, so such maps keep their
     * tree structure.
     */
    val gson: Gson = GsonBuilder()
        .setLenient()
        .registerTypeAdapter(object : TypeToken<Map<String, Any?>>(){}.type, JsonTreeDeserializer())
        .create()
}
