/*
 * Walks the popup's page stack. LoginToggleAction opens a popup whose home page is a
 * BannerFragment. showPopupOrDialog then pushes or replaces web pages, and each covered page is
 * hidden. Back first dismisses a showing progress, then steps through the top WebView's history,
 * then pops the stack. With one page left, back closes the popup and clears
 * PopupManager.currentDialog.
 */
package app.screen

import android.view.View
import app.banner.BannerFragment
import app.community.flow.LoginToggleAction
import app.community.flow.PopupManager
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Harness
import ui.BackPressHandler

/** The popup's page stack: push, replace, and back through web history, then the stack. */
@RunWith(RobolectricTestRunner::class)
class FragmentStackManagerTest {

    @Test
    fun popupPushesReplacesAndGoesBackThroughHistoryThenTheStack() {
        val server = Harness.startServer()
        try {
            val game = Harness.startGame()
            // A replace on a new popup.
            LoginToggleAction(true, game)()
            val popup = PopupManager.currentDialog!!
            val stack = popup.dialogHelper
            // The wait lasts until the banner page has its response from the server.
            Harness.waitUntil { (stack.peekTop()?.view as? BannerFragment)?.bannerResponse != null }
            val home = stack.peekTop()!!.view as BannerFragment

            // Passing false pushes: the stack grows to two and the home page is hidden.
            PopupManager.showPopupOrDialog(game, "https://game.naver.com/a", false)
            assertEquals(2, stack.backStack.size)
            assertEquals(View.GONE, home.visibility)
            val first = stack.peekTop()!!.view as WebViewFragment
            // Passing true replaces the top page, so the stack stays at two; the replaced page is
            // hidden and the new one loads its URL.
            PopupManager.showPopupOrDialog(game, "https://game.naver.com/b", true)
            assertEquals(2, stack.backStack.size)
            val page = stack.peekTop()!!.view as WebViewFragment
            assertEquals("https://game.naver.com/b", shadowOf(page.webView).lastLoadedUrl)
            assertEquals(View.GONE, first.visibility)

            // While a request's progress shows, back closes the progress only.
            BackPressHandler.showProgress(game, true, null)
            popup.onBackPressed()
            // The back press only dismissed the progress: nothing is left for BackPressHandler to
            // handle, and the stack still has two pages.
            assertFalse(BackPressHandler.canHandle())
            assertEquals(2, stack.backStack.size)

            shadowOf(page.webView).pushEntryToHistory("https://game.naver.com/b")
            shadowOf(page.webView).pushEntryToHistory("https://game.naver.com/b/next")
            // Two history entries make the popup's back button visible.
            assertEquals(View.VISIBLE, popup.getBackButton().visibility)
            // The first click goes back within the page's history to its earlier entry, and the
            // stack is unchanged.
            popup.getBackButton().performClick()
            assertEquals("https://game.naver.com/b", page.webView.originalUrl)
            assertEquals(2, stack.backStack.size)
            // With no history left, the second click pops the web page, so only the home page
            // remains, visible again.
            popup.getBackButton().performClick()
            Harness.idle()
            assertEquals(listOf<View?>(home), stack.backStack.map { it.view })
            assertEquals(View.VISIBLE, home.visibility)
            // Back on the last page closes the popup itself.
            popup.onBackPressed()
            Harness.idle()
            assertFalse(popup.isShowing)
            assertNull(PopupManager.currentDialog)
        } finally {
            server.stop()
        }
    }
}
