package json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a JSON object into a map of plain values: nested objects become maps, arrays lists,
 * whole numbers stay whole (Long) and other numbers become Double.
 */
class JsonTreeDeserializer : JsonDeserializer<Map<String, Any?>> {

    /**
     * Throws when the top element is not an object. A LinkedHashMap keeps the keys in document
     * order.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Map<String, Any?> =
        json.asJsonObject.entrySet().associateTo(LinkedHashMap()) { it.key to read(it.value) }

    private fun read(element: JsonElement): Any? = when {
        // A JSON null keeps its key, with a null value.
        element.isJsonNull -> null
        element.isJsonObject -> element.asJsonObject.entrySet().associateTo(LinkedHashMap()) { it.key to read(it.value) }
        element.isJsonArray -> element.asJsonArray.map { read(it) }
        // "3" becomes Long 3, while "3.5", "1e3" and whole numbers beyond Long range become
        // Double.
        element.asJsonPrimitive.isNumber -> element.asString.toLongOrNull() ?: element.asDouble
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        else -> element.asString
    }
}
