/*
 * Callbacks through which page load start, finish and errors are reported.
 */
package app.webview

import android.webkit.WebView

interface PageEventListener {

    fun onPageStarted(view: WebView, url: String?)
    fun onPageFinished(view: WebView, url: String?)
    fun onPageError(view: WebView, errorCode: Int, isHttpError: Boolean)
}
