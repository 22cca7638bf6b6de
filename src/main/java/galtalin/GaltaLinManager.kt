package galtalin

import android.content.Context
import logging.TaggedLogger

internal class GaltaLinManager {

    companion object {
        private var instance: GaltaLinManager? = null
        val logger = TaggedLogger.factory.create("GaltaLinRealmDao")

        /**
         * Fast path reads without locking; the synchronized block does not re-check, so two racing
         * callers can each create a manager and the last write wins.
         */
        fun getInstance(context: Context): GaltaLinManager {
            val current = instance
            if (current != null) {
                return current
            }
            synchronized(this) {
                val manager = GaltaLinManager()
                instance = manager
                // dbHelper is lateinit and must be set before the manager is used; here it is set
                // after the instance is published.
                manager.dbHelper = GaltaLinDbHelper(context)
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
