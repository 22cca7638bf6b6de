package com.navercorp.nng.android.sdk.ui.webkit

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The article WebView (frag_webview). Its full-screen video goes through the page's
 * CustomWebChromeClient (onShowCustomView / onHideCustomView).
 */
class VideoEnabledWebView : WebView {
    constructor(context: Context) : super(context)

    /**
     * Layout inflation uses this constructor for frag_webview.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
