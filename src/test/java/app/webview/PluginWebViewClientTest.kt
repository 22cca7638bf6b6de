/*
 * Sends URLs through the popup WebView's client to check which plugin takes each one. Pages of the
 * lounge and of the local server stay in the WebView. Other hosts and non-web schemes open outside
 * through ACTION_VIEW, and report pages open in the SDK's browser through a sign-in URL. Sign-in,
 * redirect, close, logout and SDK login URLs act on the login state and the page stack. Only
 * errors for the main frame reach the page's listener.
 */
package app.webview

import android.app.Activity
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.community.flow.PopupManager
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import com.navercorp.nng.android.sdk.InAppBrowserActivity
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.Harness
import testing.Screen
import java.lang.reflect.Proxy
import java.net.URLEncoder

/** The URLs a page goes to, each taken by the plugin that accepts it or left to the page. */
@RunWith(RobolectricTestRunner::class)
class PluginWebViewClientTest {
    /**
     * Set at the start of each test; the helpers below read it.
     */
    private lateinit var game: Activity

    private fun open(url: String): WebViewFragment {
        PopupManager.showPopupOrDialog(game, url, false)
        Harness.idle()
        return Screen.popupTop() as WebViewFragment
    }

    /** The page goes to url: true when a plugin took it, false when the page loads it. */
    private fun WebViewFragment.go(url: String): Boolean = webViewClient.shouldOverrideUrlLoading(webView, url).also { Harness.idle() }

    /**
     * Each call takes the next started activity, so every check reads the intent started by the
     * navigation just before it.
     */
    private fun started(): Intent? = shadowOf(game).nextStartedActivity

    private fun encoded(url: String) = URLEncoder.encode(url, "UTF-8")

    @Test
    fun pagesStayInTheWebViewAndOtherUrlsOpenOutside() {
        val server = Harness.startServer()
        try {
            game = Harness.startGame()
            val page = open("https://game.naver.com/lounge")
            // A detail page on the test server and another page on the lounge host both return
            // false, so the WebView loads them itself and no activity is started.
            assertFalse(page.go(server.url() + "/sdk_lounge/${Harness.LOUNGE}/board/detail/1"))
            assertFalse(page.go("https://game.naver.com/lounge/other"))
            assertNull(started())

            // A different host and a tel: URI are both taken and sent out with ACTION_VIEW
            // carrying the URL unchanged.
            assertTrue(page.go("https://example.com/a"))
            assertEquals(Intent.ACTION_VIEW to "https://example.com/a", started()!!.let { it.action to it.dataString })
            assertTrue(page.go("tel:0212345678"))
            assertEquals(Intent.ACTION_VIEW to "tel:0212345678", started()!!.let { it.action to it.dataString })

            // With no Custom Tabs browser, a report page opens through sign-in in the SDK's browser.
            assertTrue(page.go("https://srp2.naver.com/report?id=1"))
            val browser = started()!!
            assertEquals(InAppBrowserActivity::class.java.name, browser.component!!.className)
            // The report URL is URL-encoded into the url parameter of the sign-in page handed to
            // InAppBrowserActivity.
            assertEquals("https://nid.naver.com/nidlogin.login?url=" + encoded("https://srp2.naver.com/report?id=1"), browser.getStringExtra("URL"))
            // The popup's stack still holds just the page it had.
            assertEquals(listOf(page), PopupManager.currentDialog!!.dialogHelper.backStack.map { it.view })
        } finally {
            server.stop()
        }
    }

    @Test
    fun signInSdkAndCloseUrlsActOnTheSdk() {
        val server = Harness.startServer()
        try {
            game = Harness.startGame()
            val after = "https://game.naver.com/lounge/after"
            val first = open("https://game.naver.com/lounge")
            // A sign-in URL signs the user in, and the page after it, decoded from the url
            // parameter, loads in a new page that replaces the old one, so the stack stays at one.
            assertTrue(first.go("https://nid.naver.com/nidlogin.login?url=" + encoded(after)))
            assertTrue(NaverLoginFacade.isLoggedIn(game))
            Harness.waitUntil { Screen.popupTop() !== first }
            var page = Screen.popupTop() as WebViewFragment
            assertEquals(after, shadowOf(page.webView).lastLoadedUrl)
            assertEquals(1, PopupManager.currentDialog!!.dialogHelper.backStack.size)
            // A redirect URL loads its decoded returl target in the same page.
            assertTrue(page.go("https://nid.naver.com/login/scheme.redirect?returl=" + encoded("$after/2")))
            assertEquals("$after/2", shadowOf(page.webView).lastLoadedUrl)

            // The closePage scheme pops only the top page, leaving the earlier page as the stack's
            // only entry.
            assertTrue(open("https://game.naver.com/lounge/second").go("navergamesdk://closePage"))
            assertEquals(listOf(page), PopupManager.currentDialog!!.dialogHelper.backStack.map { it.view })
            // The close scheme closes the whole popup, and so does a lounge URL with the logout
            // fragment.
            assertTrue(page.go("nnglink://close"))
            assertNull(PopupManager.currentDialog)
            assertTrue(open(after).go("https://game.naver.com/lounge#logout"))
            assertNull(PopupManager.currentDialog)
            // The logout URL closes the popup, signs the user out and shows a toast.
            assertTrue(open(after).go("https://nid.naver.com/nidlogin.logout"))
            assertNull(PopupManager.currentDialog)
            assertFalse(NaverLoginFacade.isLoggedIn(game))
            assertEquals("로그아웃 되었습니다.", ShadowToast.getTextOfLatestToast())

            // Signed out, the SDK's login asks sign-in, then shows the page anew.
            page = open(after)
            // The history entry gives the page a current URL, which is shown again after sign-in.
            shadowOf(page.webView).pushEntryToHistory(after)
            assertTrue(page.go("navergamesdk://login"))
            // Tapping the sign-in button on the prompt signs in, and the same URL then loads in a
            // new top page.
            Screen.tap("로그인")
            Harness.waitUntil { Screen.popupTop() !== page }
            assertEquals(after, shadowOf((Screen.popupTop() as WebViewFragment).webView).lastLoadedUrl)
        } finally {
            server.stop()
        }
    }

    @Test
    fun onlyThePageItselfFailingIsAPageError() {
        game = Harness.startGame()
        val page = open("https://game.naver.com/lounge")
        val errors = mutableListOf<Boolean>()
        page.webViewClient.pageEventListener = object : PageEventListener {
            override fun onPageStarted(view: WebView, url: String?) {}
            override fun onPageFinished(view: WebView, url: String?) {}
            override fun onPageError(view: WebView, errorCode: Int, isHttpError: Boolean) { errors += isHttpError }
        }
        // The proxy answers only isForMainFrame; every other method of the request returns null.
        fun request(mainFrame: Boolean) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ ->
            if (method.name == "isForMainFrame") mainFrame else null
        } as WebResourceRequest
        val notFound = WebResourceResponse("text/html", "UTF-8", 404, "Not Found", emptyMap(), null)

        // An HTTP error for a subframe and a general error for a subframe, given a null error,
        // both leave the listener uncalled.
        page.webViewClient.onReceivedHttpError(page.webView, request(false), notFound)
        page.webViewClient.onReceivedError(page.webView, request(false), null)
        assertTrue(errors.isEmpty())
        // The same 404 for the main frame reaches onPageError once, with the HTTP flag set.
        page.webViewClient.onReceivedHttpError(page.webView, request(true), notFound)
        assertEquals(listOf(true), errors)
    }
}
