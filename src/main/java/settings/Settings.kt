package settings

import android.content.Context
import app.config.ConfigHolder

/**
 * Values kept in the host app's SharedPreferences file [name], read through the session context.
 */
open class Settings(private val name: String) {
    /**
     * A getter, so ConfigHolder.context is read on each access. It throws before initSdk sets the
     * context.
     */
    private val preferences
        get() = ConfigHolder.context!!.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun load(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    /**
     * apply writes to disk in the background; a load right after still sees the new value.
     */
    fun save(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)
}

/** The signed-in user's key, sent with every log. */
class UserSettings : Settings("nng_user_settings") {
    /**
     * Key of the stored user key within this file.
     */
    val userKey = "user_key"
}

/** The last keyboard height measured in each orientation (KeyboardDetector). */
class KeyboardSettings : Settings("nng_keyboard_settings") {
    val landscapeHeightKey = "keyboard_height_landscape"
    val portraitHeightKey = "keyboard_height_portrait"
}
