/*
 * Full-screen activity that shows one stack of content views, a banner or a web page, chosen by
 * the "TYPE" and "URL" intent extras. It feeds its own LifecycleRegistry from the Activity
 * callbacks, and the FragmentStackManager observes that registry, so stack work follows the
 * activity's state. Stack and page events come back through the listener methods, which refresh
 * the back button and indicator. It registers itself with PopupManager on create and clears those
 * references on destroy. It can also lay a full-screen overlay over the content.
 */
package app.screen

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.community.flow.PopupManager
import app.webview.CustomWebChromeClient
import app.webview.PageEventListener
import app.nng.util.KeyboardDetector
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView
import app.res.AppResources
import java.lang.ref.WeakReference

class ContentActivity : Activity(),
    LifecycleOwner,
    FragmentStackManager.StackListener,
    PageEventListener,
    ActivityCallbacks {

    /**
     * Exposed through getLifecycle and moved only by the callbacks below.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    private lateinit var viewStackManager: FragmentStackManager

    private lateinit var rootView: ViewGroup
    /**
     * Public because FragmentPushAction creates and attaches each stacked view inside this
     * container.
     */
    lateinit var containerView: FrameLayout

    private lateinit var backButton: ImageView
    private lateinit var closeButton: ImageView
    private lateinit var indicator: IndicatorView

    /**
     * Set only by onAttachView; onDismiss empties it and detaches it from rootView.
     */
    private var overlayContainer: ViewGroup? = null

    override fun onDismiss() {
        overlayContainer?.removeAllViews()
        rootView.removeView(overlayContainer)
    }

    /**
     * Wraps the incoming view in a new FullScreenContainer and adds that to rootView last, so it
     * draws over the content.
     */
    override fun onAttachView(activity: Activity, view: View?) {
        val group = CustomWebChromeClient.FullScreenContainer(this).also { overlayContainer = it }
        with(CustomWebChromeClient) {
            group.addView(view, FULL_SCREEN_PARAMS)
            rootView.addView(overlayContainer, FULL_SCREEN_PARAMS)
        }
    }

    /**
     * Stack pushes and pops, and page start and finish, all end in the same visibility refresh.
     */
    override fun onPushed(stackRecord: FragmentStackManager.StackRecord, index: Int) {
        updateButtonVisibility()
    }

    override fun onPopped(stackRecord: FragmentStackManager.StackRecord, index: Int) {
        updateButtonVisibility()
    }

    override fun onPageStarted(webView: WebView, url: String?) {
        updateButtonVisibility()
    }

    override fun onPageFinished(webView: WebView, url: String?) {
        updateButtonVisibility()
    }

    override fun onPageError(view: WebView, errorCode: Int, isHttpError: Boolean) {
        // do nothing
    }

    /**
     * The system clears hide-navigation flags on user interaction, so they are applied again on
     * every focus change.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        fullScreenImmersive(window.decorView)
        super.onWindowFocusChanged(hasFocus)
    }

    fun getViewStackManager(): FragmentStackManager {
        return viewStackManager
    }

    fun getBackButton(): ImageView {
        return backButton
    }

    fun getIndicator(): IndicatorView {
        return indicator
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Must run before any push reaches updateButtonVisibility, which reads backButton and
     * indicator.
     */
    private fun bindViews() {
        fullScreenImmersive(window.decorView)

        setContentView(AppResources.layout.content_layout)
        rootView = findViewById(AppResources.id.root)
        containerView = findViewById(AppResources.id.content_view)

        backButton = findViewById(AppResources.id.back_btn)
        closeButton = findViewById(AppResources.id.close_btn)
        indicator = findViewById(AppResources.id.indicator)

        KeyboardDetector()

        // Goes through onBackPressed so the stack gets the first chance; close finishes the
        // activity at any stack depth.
        backButton.setOnClickListener { view ->
            onBackPressed()
        }
        closeButton.setOnClickListener { view ->
            finish()
        }
    }

    /**
     * If the stack is empty or its top record has no view, nothing changes. Back follows the
     * stack's depth, and the indicator follows the top view's own history. For example, a single
     * web page that has visited two links shows the indicator but no back button.
     */
    private fun updateButtonVisibility() {
        val top = viewStackManager.peekTop() ?: return
        val view = top.view ?: return

        backButton.visibility = if (viewStackManager.canGoBack()) View.VISIBLE else View.GONE
        indicator.visibility = if (view.canGoBack()) View.VISIBLE else View.GONE
    }

    /**
     * Lays content out behind the system bars and hides both bars; the sticky flag lets a swipe
     * show them briefly before they hide again.
     */
    fun fullScreenImmersive(view: View) {
        view.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    fun setKeyboardArea(view: View?) {
        return
    }

    /**
     * The default back, which finishes the activity, runs only when the stack reports it did not
     * handle the press.
     */
    override fun onBackPressed() {
        if (!viewStackManager.handleBackPress()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PopupManager.currentActivity = this
        PopupManager.fragmentRef = WeakReference(this)
        // The observer is added before ON_CREATE is dispatched, so the stack manager receives that
        // event.
        viewStackManager = FragmentStackManager(lifecycleRegistry).also {
            it.listeners.add(this)
        }
        lifecycleRegistry.addObserver(viewStackManager)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        bindViews()

        // Only enum names are lowercased, so "webview" matches but "WebView" does not. A missing
        // or unmatched TYPE becomes UNKNOWN and nothing is pushed.
        val contentUrl = intent.getStringExtra("URL")
        val contentType = intent.getStringExtra("TYPE")
            ?.let { value -> ContentType.values().find { it.name.lowercase() == value } }
            ?: ContentType.UNKNOWN

        when (contentType) {
            ContentType.BANNER -> {
                // A null argument skips activateOrDefer, whereas the web page gets the URL extra.
                viewStackManager.enqueuePush(
                    FragmentPushAction(
                        BannerFragmentFactory(this),
                        this,
                        null
                    )
                )
            }
            ContentType.WEBVIEW -> {
                viewStackManager.enqueuePush(
                    FragmentPushAction(
                        WebViewFragmentFactory(this),
                        this,
                        contentUrl
                    )
                )
            }
            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        // PopupManager sees the activity as foreground only between onStart and onStop.
        PopupManager.foreground = true
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        PopupManager.foreground = false
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears both references so PopupManager stops reaching this destroyed activity.
        PopupManager.currentActivity = null
        PopupManager.fragmentRef = null
        PopupManager.foreground = false
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
