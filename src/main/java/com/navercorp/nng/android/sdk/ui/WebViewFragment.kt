/*
 * Hosts a web view for community pages inside a stack view and forwards its page events to an
 * optional listener. createView inflates the layout, configures the web view, attaches a script
 * bridge, cookies, a plugin-based web view client and a chrome client, then calls activate with
 * firstLoadingUrl. activate loads the URL it is given. For lounge board-detail URLs it loads a
 * landing page first, and once that page finishes, onPageFinished hands the detail URL and an
 * access token to page script. createView must run before activate, setParentActivityForFullscreen
 * or reloadWebView, because these use lateinit fields.
 */
package com.navercorp.nng.android.sdk.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.nng.NngCommunityApi
import app.screen.BaseStackView
import app.webview.CustomWebChromeClient
import app.webview.PageEventListener
import app.webview.PluginWebViewClient
import com.navercorp.nng.android.sdk.ui.webkit.VideoEnabledWebView
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade as LoginFacade
import network.ApiClient
import logging.TaggedLogger
import app.endpoint.ArticleEndpoint
import app.res.AppResources
import app.community.flow.AppState
import webplugin.BasePlugin
import webplugin.ClosePlugin
import webplugin.CustomTabPlugin
import webplugin.ExternalHostPlugin
import webplugin.FileChooserManager
import webplugin.LogoutUrlPlugin
import webplugin.NaverGameSdkPlugin as GameSdkPlugin
import webplugin.NaverLoginPlugin as LoginPlugin

class WebViewFragment :
  BaseStackView,
  FileChooserManager.FileChooserListener,
  BasePlugin.ActivityProvider,
  PageEventListener {
  private val webViewLogger = TaggedLogger.factory.create("WegView")

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
  override fun createView(inflater: LayoutInflater): View? {
    // With attachToRoot true, inflate returns this view itself with the layout added inside, so
    // root is this view.
    root = inflater.inflate(AppResources.layout.frag_webview, this, true)
    swipeLayout = root.findViewById<SwipeRefreshLayout>(AppResources.id.nng_refresh_layout)

    webView = root.findViewById<VideoEnabledWebView>(AppResources.id.nng_webview)

    webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true

    // add NngSdk user agent
    val userAgent = webView.settings.userAgentString
    // Every " wv" is followed by the SDK tag; if the agent string has no " wv", it stays
    // unchanged.
    webView.settings.userAgentString = userAgent.replace(" wv",
            " wv nng-1.3.4")

    // for scroll bar in webView
    webView.setVerticalScrollbarOverlay(true)
    webView.setHorizontalScrollbarOverlay(true)

    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    webView.requestFocus()

    val refreshBridge = SwipeRefreshBridge(context, swipeLayout)

    // The bridge is registered under the current value of JAVASCRIPT_INTERFACE_ANDROID, so that
    // field must be changed before createView to have any effect.
    webView.addJavascriptInterface(refreshBridge, JAVASCRIPT_INTERFACE_ANDROID)
    webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
    webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

    webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
    webView.settings.useWideViewPort = true
    webView.settings.setEnableSmoothTransition(true)
    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    webView.setBackgroundColor(ResourcesCompat.getColor(resources, AppResources.color.webview_background, null))
    communityApi = NngCommunityApi()

    // useCookieManager is read here and in onPageFinished; any exception during cookie setup is
    // swallowed and setup continues.
    if (useCookieManager) {
      try {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        cookieManager.setAcceptThirdPartyCookies(webView, true)
      } catch (e: Exception) {
      }
    }

    webViewClient = PluginWebViewClient(this)
    // Each plugin is inserted at index 0, so the final list runs in the reverse of this order:
    // GameSdkPlugin first, ClosePlugin second, ExternalHostPlugin last among these.
    webViewClient.plugins.add(0, ExternalHostPlugin(this))
    webViewClient.plugins.add(0, LoginPlugin(this))
    webViewClient.plugins.add(0, CustomTabPlugin(this))
    webViewClient.plugins.add(0, LogoutUrlPlugin(this))
    webViewClient.plugins.add(0, ClosePlugin(this))
    webViewClient.plugins.add(0, GameSdkPlugin(this))
    // Both the uploader and the chrome client take the activity current at this moment, not at the
    // time a chooser opens.
    webViewFileUploader = FileChooserManager(AppState.currentActivity)
    webViewClient.pageEventListener = this

    webChromeClient = CustomWebChromeClient()
    webChromeClient.fileChooserCallback = this
    webChromeClient.activity = AppState.currentActivity

    webView.webViewClient = webViewClient
    webView.webChromeClient = webChromeClient

    // A pull reloads the current page, and onPageStarted then clears the spinner.
    swipeLayout.setOnRefreshListener {
      reloadWebView(this@WebViewFragment)
    }
    initialized = true
    // If firstLoadingUrl is null, activate loads nothing and only calls super.
    activate(firstLoadingUrl)
    return root
  }

  /**
   * Lets page scripts enable or disable swipe-to-refresh.
   */
  class SwipeRefreshBridge(ctx: Context?, private var swipeRefreshLayout: SwipeRefreshLayout) {
    @JavascriptInterface
    fun enableSwipeRefresh(
      enabled: Boolean
    ) {
      // Script bridge calls arrive off the UI thread, so the change is posted to the layout's
      // thread.
      swipeRefreshLayout.post { swipeRefreshLayout.isEnabled = enabled }
    }
  }

  lateinit var root: View
  lateinit var swipeLayout: SwipeRefreshLayout
  lateinit var webView: VideoEnabledWebView
  lateinit var webChromeClient: CustomWebChromeClient

  lateinit var webViewClient: PluginWebViewClient
  lateinit var webViewFileUploader: FileChooserManager
  /**
   * Gets the started, finished and error callbacks after this view's own handling, and is cleared
   * when the view leaves the window.
   */
  var pageFinishedListener: PageEventListener? = null

  /**
   * Overrides the activity set in createView; it must be called after createView.
   */
  fun setParentActivityForFullscreen(activity: Activity) {
    webChromeClient.activity = activity
  }

  /**
   * Set this before createView to have it loaded during creation; activate overwrites it.
   */
  var firstLoadingUrl: String? = null
  /**
   * Holds a detail URL until the landing page finishes, then is consumed once.
   */
  var oauthLandingUrl: String? = null
  var initialized = false

  var loadingTime: Long = 0
  var communityApi = NngCommunityApi()

  var JAVASCRIPT_INTERFACE_ANDROID = "NngSdk"
  var useCookieManager = true

  override fun onShowFileChooser(
    webView: WebView?,
    filePathCallback: ValueCallback<Array<Uri>>?,
    fileChooserParams: WebChromeClient.FileChooserParams?
  ): Boolean {
    webViewFileUploader.handleFileChooser(filePathCallback, fileChooserParams)
    return true
  }

  override fun onPageStarted(webView: WebView, url: String?) {
    webViewLogger.logDebug("onPageStarted " + url)
    // onPageFinished subtracts this value to log the load time in milliseconds.
    loadingTime = System.currentTimeMillis()
    swipeLayout.isRefreshing = false
    pageFinishedListener?.onPageStarted(webView, url)
  }

  override fun onPageFinished(webView: WebView, url: String?) {
    val time = System.currentTimeMillis() - loadingTime
    webViewLogger.logDebug("onPageFinished " + url + ", time : " + time)
    // For example, after activate with a /sdk_lounge/.../board/detail/ URL, the landing page
    // finishes and runs onLoadDetail with "Bearer <token>" and the detail URL, or with the text
    // "null" when logged out. Clearing the field afterwards makes this happen once.
    if (!oauthLandingUrl.isNullOrEmpty()) {
      val url: String = if (LoginFacade.isLoggedIn(AppState.currentActivity!!)) "javascript:window.nng.onLoadDetail(\"" + "Bearer " + LoginFacade.getAccessToken(
        AppState.currentActivity!!
      ) + "\",\"" + oauthLandingUrl + "\");" else "javascript:window.nng.onLoadDetail(\"" + "null" + "\",\"" + oauthLandingUrl + "\");"
      webView.loadUrl(url)
      firstLoadingUrl = oauthLandingUrl
      oauthLandingUrl = null
    }
    // Outside the block, url is the method parameter again, not the script.
    pageFinishedListener?.onPageFinished(webView, url)
    if (useCookieManager) {
      // Persists cookies after each finished load.
      CookieManager.getInstance().flush()
    }
  }

  override fun onPageError(view: WebView, errorCode: Int, isHttpError: Boolean) {
    webViewLogger.logDebug("onPageLoadFailed " + view.originalUrl + " statusCode = " + errorCode)
    pageFinishedListener?.onPageError(webView, errorCode, isHttpError)
  }

  override fun restoreState(savedInstanceState: Bundle?) {
    webViewLogger.logDebug("onCreate")
  }

  override fun getAnchorViewUsingByKeyboardDetector(): View? {
    return swipeLayout
  }

  /**
   * Throws if AppState.currentActivity is null.
   */
  override val parentActivity: Activity get() {
    return AppState.currentActivity!!
  }

  override fun registerKeyboardListener(
    anchorView: View?,
    savedInstaceState: Bundle?
  ) {
    super.registerKeyboardListener(anchorView, savedInstaceState)
  }

  override
  fun activate(parameter: Any?) {
    if (parameter is String) {
      firstLoadingUrl = parameter
      // Only lounge URLs are checked for /board/detail/, so a detail URL outside /sdk_lounge/ is
      // loaded directly.
      if (firstLoadingUrl!!.contains("/sdk_lounge/")) {
        if (firstLoadingUrl != null && firstLoadingUrl!!.contains("/board/detail/")) {
          oauthLandingUrl = firstLoadingUrl
          // The landing URL from ArticleEndpoint becomes the page to load, and the detail URL
          // waits in oauthLandingUrl.
          firstLoadingUrl = ApiClient.getInstance().create(ArticleEndpoint).landing().url
        }
      }
      if (firstLoadingUrl != null) {
        webView.loadUrl(firstLoadingUrl!!)
      }
    }
    // Always called with the original parameter, whether or not a URL was loaded.
    super.activate(parameter)
  }

  /**
   * These stack callbacks only log; the web view is paused and resumed in the window attach and
   * detach callbacks.
   */
  override fun onDetach() {
    webViewLogger.logDebug("onDestroy")
  }

  override fun onAttach() {
    webViewLogger.logDebug("onPause")
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override fun onShow() {
    webViewLogger.logDebug("onResume")
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // resumeTimers and pauseTimers act on all WebViews in the process, not only this one.
    webView.resumeTimers()
    webView.onResume()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // The listener is cleared first, so no further page events reach it. The web view is then
    // paused and destroyed.
    pageFinishedListener = null
    webView.onPause()
    webView.pauseTimers()
    webView.destroy()
  }

  override fun onStackCreated() {
    webViewLogger.logDebug("onResume")
  }

  override fun onStackHidden() {
    webViewLogger.logDebug("onStop")
  }

  companion object {

    /**
     * Reloads the page currently shown in the given fragment's web view.
     * @param webViewFragment [WebViewFragment]
     */
    fun reloadWebView(webViewFragment: WebViewFragment) {
      // Requires createView to have run, since webView is lateinit.
      webViewFragment.webView.reload()
    }
  }
}
