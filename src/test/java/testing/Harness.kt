package testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.ServerHost
import app.community.flow.PopupManager
import app.config.ConfigHolder
import com.navercorp.nng.android.sdk.NNGCallbackListener
import com.navercorp.nng.android.sdk.NNGLink
import galtalin.GaltaLinManager
import galtalin.LogMapTypeToken
import json.GsonHolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import r4.a_2
import standin.StandInServer

/** What the tests share: the stand-in server, a game activity that started the SDK, waiting. */
object Harness {
    const val LOUNGE = "sample_lounge"

    /** Starts the stand-in server and points every host at it. */
    fun startServer(): StandInServer = StandInServer.start().also {
        System.setProperty(ServerHost.SERVER_URL_PROPERTY, it.url())
    }

    /**
     * A plain activity as the game, which starts the SDK; signed out, no popup left over. The
     * stand-in server knows the user by the client id (its data file's "users").
     */
    fun startGame(listener: NNGCallbackListener? = null, clientId: String = "test-client"): Activity {
        // PopupManager keeps its state between tests, so anything an earlier test left is cleared.
        PopupManager.currentDialog = null
        PopupManager.currentUser = null
        PopupManager.foreground = false
        a_2.a.u()
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        NNGLink.initSdk(game, LOUNGE, clientId, "test-secret", listener)
        idle()
        return game
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until done() holds (the server answers on other threads). */
    fun waitUntil(done: () -> Boolean) {
        // The wait lasts up to 10 seconds, about 500 rounds of 20 ms. At the deadline it returns
        // rather than fails, leaving the caller's assertion to report it.
        val deadline = System.currentTimeMillis() + 10_000
        do {
            idle()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
        idle()
    }

    /** The logs the event log keeps in galtalin.db, read through the SDK's own helper. */
    fun storedLogs(): List<Map<String, Any?>> {
        val manager = GaltaLinManager.getInstance(ConfigHolder.context!!)
        // The read holds manager.lock, so it does not interleave with other code holding the same
        // lock.
        synchronized(manager.lock) {
            val db = manager.dbHelper.readableDatabase
            val logs = db.rawQuery("SELECT log FROM galtalin_table", null).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }
                    .map { GsonHolder.gson.fromJson<Map<String, Any?>>(it, LogMapTypeToken().type) }.toList()
            }
            // The database is closed once the rows have been read into the list.
            db.close()
            return logs
        }
    }

    /** The texts a view shows, in order. */
    fun texts(view: View): List<String> = when {
        // Hidden views add nothing, not even their visible children. Empty texts are dropped.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
