package testing

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.community.flow.PopupManager
import app.screen.BaseStackView
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.UUID

/** What the screen tests share: feeds written to the stand-in, taps on what the screens show. */
object Screen {

    /** Writes a feed to the stand-in through its own write request, as its signed-in user. */
    fun writeFeed(server: StandInServer, boardId: Int, title: String) {
        val request = URL(server.url() + "/sdk_lounge/${Harness.LOUNGE}/feeds").openConnection() as HttpURLConnection
        request.requestMethod = "POST"
        request.doOutput = true
        // Each write sends a fresh token made of "writer." and a random UUID.
        request.setRequestProperty("Authorization", "Bearer writer.${UUID.randomUUID()}")
        request.setRequestProperty("Content-Type", "application/json")
        request.outputStream.use { it.write("""{"menuId":$boardId,"title":"$title","contents":[]}""".toByteArray()) }
        // Any answer but 200 fails with the board and the response code.
        check(request.responseCode == 200) { "write to board $boardId: ${request.responseCode}" }
    }

    /** A URL of this machine where nothing listens. */
    fun closedUrl(): String = ServerSocket(0).use { "http://127.0.0.1:" + it.localPort }

    /** The popup's top page. */
    fun popupTop(): BaseStackView? = PopupManager.currentDialog?.dialogHelper?.peekTop()?.view

    /** The texts of the dialog shown last and still showing. */
    fun dialogTexts(): List<String> = Harness.texts(shownDialogs().first().window!!.decorView)

    /** Taps the view showing text, in the last shown dialog that has one. */
    fun tap(text: String) {
        // The newest dialog is searched first, and hidden views are skipped. If nothing matches,
        // the error lists every shown dialog's texts.
        val view = shownDialogs().firstNotNullOfOrNull { find(it.window!!.decorView, text) }
            ?: throw AssertionError("no '$text' in " + shownDialogs().map { Harness.texts(it.window!!.decorView) })
        view.performClick()
        Harness.idle()
    }

    /** A pull on the layout: runs the refresh listener its screen gave it. */
    fun pull(layout: SwipeRefreshLayout) {
        // The listener sits in the private field mListener and is read by reflection. No pull
        // gesture is simulated.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Only dialogs still showing count, newest first.
     */
    private fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()

    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
