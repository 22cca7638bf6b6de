/*
 * Gson type token for a nullable map of string keys to nullable values.
 */
package galtalin

import com.google.gson.reflect.TypeToken

internal class LogMapTypeToken : TypeToken<Map<String, Any?>?>()
