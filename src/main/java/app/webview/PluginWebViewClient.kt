/*
 * Loads URLs through a list of plugins when the WebView asks about them, and reports page start,
 * finish and main-frame errors to an optional PageEventListener. Construction seeds the list with
 * a phone-scheme plugin. A listener can receive onPageStarted twice for one navigation: once from
 * shouldOverrideUrlLoading and once from the real page start.
 */
package app.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.nng.util.FeatureFlags
import webplugin.BasePlugin
import webplugin.PhoneSchemePlugin
import java.util.Vector

class PluginWebViewClient(parent: BasePlugin.ActivityProvider): WebViewClient() {

    /**
     * Order matters, because the first plugin that accepts a URL and returns true from handleUrl
     * stops the search.
     */
    var plugins = Vector<BasePlugin>()
    var pageEventListener: PageEventListener? = null

    init {
        plugins.add(PhoneSchemePlugin(parent))
    }

    // Hands the URL to the first plugin that accepts and handles it
    fun dispatchToPlugins(view: WebView?, url: StringBuffer): Boolean {

        // Stays false when no plugin accepts the URL. A plugin that accepts but returns false lets
        // later plugins try. A false result lets the WebView load the URL itself.
        var result = false
        val urlStr = url.toString()

        if(!plugins.isEmpty()) {
            for(plugin in plugins) {
                if(plugin.accepts(urlStr)) {
                    result = plugin.handleUrl(view, urlStr, null)
                    if(result) {
                        break
                    }
                }
            }
        }

        return result
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView, url: String) {
        pageEventListener?.onPageFinished(view, url)

        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

        // Throws NullPointerException if WebView passes a null view.
        pageEventListener?.onPageStarted(view!!, url)
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Only the page itself failing counts; a failed image, script or frame in it does not.
        if(pageEventListener != null && request?.isForMainFrame == true) {
            FeatureFlags.WEBVIEW_SHOW_ERROR_CODE.isEnabled()
            // Network-level failures carry no HTTP status, so -1 is reported with isHttpError
            // false.
            pageEventListener?.onPageError(view!!, -1, false)
        }

        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if(pageEventListener != null && request?.isForMainFrame == true) {
            // A 404 response is reported as 404 only while the flag is enabled; otherwise it is
            // reported as -1.
            pageEventListener?.onPageError(view!!,
                if(FeatureFlags.WEBVIEW_SHOW_ERROR_CODE.isEnabled()) errorResponse!!.statusCode else -1,
                true)
        }

        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest)
            : Boolean {
        // The default implementation forwards the request's URL to the String overload, so both
        // paths reach the plugins.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        // Reported before dispatch, even when a plugin then handles the URL and no page loads.
        pageEventListener?.onPageStarted(view, url)

        return dispatchToPlugins(view, StringBuffer(url))
    }
}
