package galtalin

import android.content.Context
import logging.TaggedLogger

internal class GaltaLinManager {

    companion object {
        @Volatile
        private var instance: GaltaLinManager? = null
        val logger = TaggedLogger.factory.create("GaltaLinRealmDao")

        /**
         * Fast path reads without locking; the synchronized block checks again, so racing callers
         * share one manager.
         */
        fun getInstance(context: Context): GaltaLinManager {
            val current = instance
            if (current != null) {
                return current
            }
            synchronized(this) {
                instance?.let { return it }
                val manager = GaltaLinManager()
                // dbHelper is lateinit and is set before the instance is published.
                manager.dbHelper = GaltaLinDbHelper(context)
                instance = manager
                return manager
            }
        }
    }

    /**
     * Shared lock that serialises database access across tasks.
     */
    val lock: Any = Any()
    lateinit var dbHelper: GaltaLinDbHelper

    val columns: Array<String> = arrayOf(
        GaltaLinDbHelper.id,
        GaltaLinDbHelper.log,
        GaltaLinDbHelper.status,
        GaltaLinDbHelper.create_at
    )
}
