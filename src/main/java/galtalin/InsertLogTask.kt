/*
 * Writes one log entry to the database on a background thread. The map is serialized to JSON and
 * stored with status "0" and the current time in milliseconds, and the outcome is logged. The
 * manager's lock is held for the whole write, so tasks sharing that manager never write at the
 * same time.
 */
package galtalin

import android.content.ContentValues
import android.os.AsyncTask
import json.GsonHolder

internal class InsertLogTask(
    private val manager: GaltaLinManager,
    private val logData: Map<String, Any>?
) : AsyncTask<Void?, Void?, Void?>() {

    override fun doInBackground(vararg params: Void?): Void? {
        synchronized(manager.lock) {
            val writableDatabase = manager.dbHelper.writableDatabase
            val contentValues = ContentValues().apply {
                put(GaltaLinDbHelper.log,
                    GsonHolder.gson.toJson(logData))
                put(GaltaLinDbHelper.status,
                    "0")
                put(GaltaLinDbHelper.create_at,
                    System.currentTimeMillis())
            }
            val result = writableDatabase.insert(
                GaltaLinDbHelper.table,
                null,
                contentValues
            )
            // SQLiteDatabase.insert returns -1 when the row could not be inserted; otherwise it
            // returns the new row id.
            if (result == -1L) {
                GaltaLinManager.logger.logWarn(String.format("Ream DB Error from %s",
                    "insertLog"))
            }
            val logger = GaltaLinManager.logger
            val sb = StringBuilder()
            sb.append("jackpotdb insert data: result=$result, log=")
            val log = GsonHolder.gson.toJson(logData)
            sb.append(log)
            logger.logDebug(sb.toString())
            writableDatabase.close()
        }
        return null
    }
}
