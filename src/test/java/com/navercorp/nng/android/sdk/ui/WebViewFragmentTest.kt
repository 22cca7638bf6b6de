/*
 * Tests WebViewFragment as opened from a board list and as shown in the popup and in
 * ContentActivity. Opening an article loads a landing page first. Once that landing page has
 * loaded, the fragment calls into the page with the bearer token and the article URL. With the
 * server unreachable, a row tap shows a toast and the list stays on top. In ContentActivity, back
 * walks the WebView history before finishing. A JavaScript bridge named "NngSdk" turns
 * pull-to-refresh on and off.
 */
package com.navercorp.nng.android.sdk.ui

import android.content.Intent
import android.webkit.WebSettings
import app.api.ServerHost
import app.banner.FeedListFragment
import app.community.flow.PopupManager
import app.community.flow.ShowErrorPopupAction
import app.screen.ContentActivity
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.Harness
import testing.Screen

/** An article opened from the list, and the web page in the popup and in ContentActivity. */
@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {

    /**
     * Opens board boardId's list in the popup and waits until its adapter holds feeds, since the
     * server answers on other threads.
     */
    private fun list(game: android.app.Activity, boardId: Int): FeedListFragment {
        ShowErrorPopupAction(game, boardId)()
        Harness.waitUntil { (Screen.popupTop() as? FeedListFragment)?.adapter?.feeds?.isNotEmpty() == true }
        return Screen.popupTop() as FeedListFragment
    }

    @Test
    fun rowTapChecksTheAuthorityAndOpensTheArticle() {
        val server = Harness.startServer()
        try {
            Screen.writeFeed(server, 3, "멤버 글")
            val game = Harness.startGame()
            // Starts sign-in and taps the login button; currentUser is set once the server has
            // answered.
            PopupManager.ensureLoggedIn(game) {}
            Screen.tap("로그인")
            Harness.waitUntil { PopupManager.currentUser != null }

            list(game, 3).recyclerView.getChildAt(0).performClick()
            Harness.waitUntil { Screen.popupTop() is WebViewFragment }
            val article = Screen.popupTop() as WebViewFragment
            // The feed written above is expected at detail id 1 of the lounge.
            val url = server.url() + "/sdk_lounge/${Harness.LOUNGE}/board/detail/1"
            val landing = server.url() + "/sdk_lounge/landing"
            assertEquals(url, article.oauthLandingUrl)
            // The WebView loads the landing page, not the article, first.
            assertEquals(landing, shadowOf(article.webView).lastLoadedUrl)

            // Once the landing page has loaded, it is handed the sign-in token and the article.
            article.webViewClient.onPageFinished(article.webView, landing)
            val token = "Bearer " + NaverLoginFacade.getAccessToken(game)
            assertEquals("javascript:window.nng.onLoadDetail(\"$token\",\"$url\");", shadowOf(article.webView).lastLoadedUrl)
        } finally {
            server.stop()
        }
    }

    @Test
    fun rowTapWithTheServerDownSaysTheArticleIsNotThere() {
        val server = Harness.startServer()
        try {
            Screen.writeFeed(server, 2, "글")
            val game = Harness.startGame()
            val list = list(game, 2)

            // Points the server URL at a port where nothing listens after the list has loaded, so
            // only the row tap's request fails.
            System.setProperty(ServerHost.SERVER_URL_PROPERTY, Screen.closedUrl())
            list.recyclerView.getChildAt(0).performClick()
            Harness.waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("글이 삭제되었거나 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast())
            // On failure the list stays the popup's top page.
            assertTrue(Screen.popupTop() is FeedListFragment)
        } finally {
            server.stop()
        }
    }

    @Test
    fun contentActivityLoadsItsUrlAndBackGoesThroughItsHistory() {
        val game = Harness.startGame()
        val url = "https://game.naver.com/lounge/page"
        val intent = Intent(game, ContentActivity::class.java).putExtra("TYPE", "webview").putExtra("URL", url)
        val screen = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
        // The page is the top of the activity's view stack.
        val page = screen.getViewStackManager().peekTop()!!.view as WebViewFragment
        assertEquals(url, shadowOf(page.webView).lastLoadedUrl)
        // No plain-HTTP content in a page that holds the sign-in token; pages come fresh.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW to WebSettings.LOAD_DEFAULT, page.webView.settings.let { it.mixedContentMode to it.cacheMode })

        // The page loaded, then a link was followed.
        shadowOf(page.webView).pushEntryToHistory(url)
        // History now holds url and then url/next.
        shadowOf(page.webView).pushEntryToHistory("$url/next")
        // The first back moves back in history to url and does not finish the activity.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        assertEquals(url, page.webView.originalUrl)
        // The second back finishes the activity; that is taken to mean nothing is left to go back
        // to in the test's history.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun pageScriptSwitchesPullToRefresh() {
        val game = Harness.startGame()
        PopupManager.showPopupOrDialog(game, "https://game.naver.com/lounge/page", false)
        Harness.idle()
        val page = Screen.popupTop() as WebViewFragment
        // The bridge is found under the name "NngSdk" among the WebView's JavaScript interfaces.
        val bridge = shadowOf(page.webView).getJavascriptInterface("NngSdk") as WebViewFragment.SwipeRefreshBridge

        onBridgeThread { bridge.enableSwipeRefresh(false) }
        assertFalse(page.swipeLayout.isEnabled)
        onBridgeThread { bridge.enableSwipeRefresh(true) }
        assertTrue(page.swipeLayout.isEnabled)
    }

    /** Calls the bridge as the WebView does, on a thread of its own. */
    private fun onBridgeThread(call: () -> Unit) {
        // Holds what the call threw on the other thread, so it can be rethrown on the test thread.
        var error: Throwable? = null
        // join() waits for the thread to finish, so error is set before it is read.
        Thread { error = runCatching(call).exceptionOrNull() }.apply { start() }.join()
        error?.let { throw it }
        // Runs the main looper so that any work the bridge posted there is done before the
        // assertions.
        Harness.idle()
    }
}
