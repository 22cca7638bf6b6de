/*
 * Feeds the popup's WebView chrome client the calls a page would make. JS alert, confirm,
 * before-unload and prompt each show a dialog, and the button tapped decides how the JsResult is
 * answered. A window the page opens becomes a new WebViewFragment in the same popup, and the new
 * WebView is handed back through the message's transport. Closing a window returns to the page
 * under it; closing the last page closes the popup and its keyboard detector.
 */
package app.webview

import android.os.Handler
import android.os.Looper
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.EditText
import app.community.flow.PopupManager
import app.resources.R
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Harness
import testing.Screen

/** A page's JS dialogs and the windows it opens, in the popup. */
@RunWith(RobolectricTestRunner::class)
class CustomWebChromeClientTest {
    private val url = "https://game.naver.com/lounge"

    /**
     * The page is pushed into a new popup, and the popup's top page is returned once the looper is
     * idle.
     */
    private fun open(): WebViewFragment {
        PopupManager.showPopupOrDialog(Harness.startGame(), url, false)
        Harness.idle()
        return Screen.popupTop() as WebViewFragment
    }

    @Test
    fun jsDialogsShowAndAnswerThePage() {
        val page = open()
        val chrome = page.webChromeClient
        val answers = mutableListOf<String>()

        // The result callback records each answer in order, so the final check shows which dialogs
        // confirmed.
        chrome.onJsAlert(page.webView, url, "알림 내용", JsResult { answers += "alert:" + it.result })
        assertEquals(listOf("알림 내용", "확인"), Screen.dialogTexts())
        Screen.tap("확인")

        val confirm = JsResult { answers += "confirm:" + it.result }
        chrome.onJsConfirm(page.webView, url, "삭제할까요?", confirm)
        assertEquals(listOf("삭제할까요?", "취소", "확인"), Screen.dialogTexts())
        Screen.tap("취소")
        // Tapping the cancel button cancels the JsResult, and no confirm entry appears in the
        // answers.
        assertTrue(shadowOf(confirm).wasCancelled())

        chrome.onJsBeforeUnload(page.webView, url, "", JsResult { answers += "leave:" + it.result })
        assertEquals(listOf("페이지에서 나가시겠습니까?", "변경사항이 저장되지 않을 수 있습니다.", "머무르기", "나가기"), Screen.dialogTexts())
        // Tapping the leave button confirms, which is recorded as leave:true.
        Screen.tap("나가기")
        // Closed by other means, the page stays; with no activity to ask in, it leaves.
        val stay = JsResult { answers += "stay" }
        chrome.onJsBeforeUnload(page.webView, url, "", stay)
        ShadowDialog.getLatestDialog().dismiss()
        Harness.idle()
        assertTrue(shadowOf(stay).wasCancelled())
        // A WebView built on the application context has no activity, so no dialog is shown and
        // the page leaves at once.
        chrome.onJsBeforeUnload(WebView(page.context.applicationContext), url, "", JsResult { answers += "leave:" + it.result })

        // As on a device whose WebView is Chrome 40 or later.
        page.webView.settings.userAgentString = "Mozilla/5.0 (Linux; Android 15; wv) AppleWebKit/537.36 Chrome/120.0.0.0 Mobile Safari/537.36"
        chrome.onJsPrompt(page.webView, url, "이름은?", "기본", JsPromptResult { answers += "prompt:" + (it as JsPromptResult).stringResult })
        // The prompt's title shows only the page's origin, without its path, followed by the
        // message, the default text and the two buttons.
        assertEquals(listOf("https://game.naver.com 페이지 내용:", "이름은?", "기본", "취소", "확인"), Screen.dialogTexts())
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.js_prompt_edit).setText("테스터")
        Screen.tap("확인")

        // The cancelled confirm and the dismissed before-unload add nothing to the list.
        assertEquals(listOf("alert:true", "leave:true", "leave:true", "prompt:테스터"), answers)
    }

    @Test
    fun windowOpenShowsANewPageInThePopupAndItsCloseReturns() {
        val page = open()
        val windows = mutableListOf<WebView>()
        // The handler takes the WebView that the chrome client puts into the transport when it
        // sends the message, and records it.
        val opener = Handler(Looper.getMainLooper()) { windows += (it.obj as WebView.WebViewTransport).webView; true }
        val message = opener.obtainMessage().apply { obj = page.webView.WebViewTransport() }

        // onCreateWindow returns true, and the new window appears as a separate page on top of the
        // popup.
        assertTrue(page.webChromeClient.onCreateWindow(page.webView, false, true, message))
        Harness.idle()
        val window = Screen.popupTop() as WebViewFragment
        assertNotSame(page, window)
        assertSame(window.webView, windows.single())

        // Closing the new window pops it and brings the opening page back to the top.
        window.webChromeClient.onCloseWindow(window.webView)
        Harness.idle()
        assertSame(page, Screen.popupTop())

        // Closing the last page closes the popup and its keyboard detector.
        val popup = PopupManager.currentDialog!!
        // The keyboard detector is showing while the popup is open.
        assertTrue(popup.getKeyboardDetector().isShowing)
        page.webChromeClient.onCloseWindow(page.webView)
        Harness.idle()
        assertFalse(popup.isShowing || popup.getKeyboardDetector().isShowing)
    }
}
