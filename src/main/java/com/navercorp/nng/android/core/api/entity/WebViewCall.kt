package com.navercorp.nng.android.core.api.entity

/**
 * What an endpoint method returning WebViewCall yields: the URL of its request, for a WebView to
 * load. No request is sent.
 */
data class WebViewCall(val url: String)
