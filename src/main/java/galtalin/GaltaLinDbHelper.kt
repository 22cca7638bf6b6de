/*
 * Creates and versions the SQLite database of log rows, each with an integer key, log text, status
 * text and creation time. Other classes use the companion's column and table names to build
 * inserts and queries.
 */
package galtalin

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class GaltaLinDbHelper(context: Context) :
    SQLiteOpenHelper(context, database, null, version) {

    companion object {
        const val database: String = "galtalin.db"
        const val version: Int = 1

        const val id: String = "_id"

        const val log: String = "log"
        const val status: String = "status"
        const val create_at: String = "create_at"
        const val table: String = "galtalin_table"

        private const val INT: String = " INTEGER"
        private const val LONG: String = " LONG"
        private const val PK: String = " PRIMARY KEY,"
        private const val TEXT: String = " TEXT,"
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $table ($id$INT$PK$log$TEXT$status$TEXT$create_at$LONG)")
    }

    /**
     * Any version change drops the table and rebuilds it, discarding stored rows; downgrades take
     * this same path.
     */
    override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {
        db.execSQL("DROP TABLE IF EXISTS $table")
        onCreate(db)
    }

    override fun onDowngrade(db: SQLiteDatabase, old: Int, new: Int) {
        onUpgrade(db, old, new)
    }
}
