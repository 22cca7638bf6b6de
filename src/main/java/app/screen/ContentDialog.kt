package app.screen

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import app.community.flow.PopupManager
import app.webview.PageEventListener
import app.nng.util.ScreenUtility as CurrentScreen
import app.nng.util.KeyboardDetector
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView
import app.res.AppResources

/**
 * [ContentDialog]는 WebView 및 Banner 기반의 콘텐츠를 표시하는 커스텀 다이얼로그입니다.
 * Lifecycle과 연동된 View 스택을 유지하며, 키보드 처리도 포함됩니다.
 */
class ContentDialog(
    context: Context,
    lifecycle: Lifecycle,
    resId: Int
) : BaseDialog(context, lifecycle, resId),
    PageEventListener {

    /**
     * contentView: 현재 콘텐츠가 삽입되는 FrameLayout
     * backButton: 뒤로가기 버튼
     * closeButton: 다이얼로그 닫기 버튼
     */
    private lateinit var contentView: FrameLayout
    /**
     * Bound in onCreate; these must not be read before it runs.
     */
    private lateinit var backButton: ImageView
    private lateinit var closeButton: ImageView
    private lateinit var indicator: IndicatorView

    /**
     * 키보드 등장 및 해제를 감지하는 유틸 클래스
     */
    private lateinit var keyboardDetector: KeyboardDetector

    //**************************
    // Getters

    fun getContentView(): View = contentView

    fun getBackButton(): ImageView = backButton

    fun getIndicator(): IndicatorView = indicator

    fun getKeyboardDetector(): KeyboardDetector = keyboardDetector

    //**************************
    // lifecycle

    override fun dismiss() {
        // The dialog is dismissed first, then the detector popup closes and its layout listener
        // and listeners are removed so they do not outlive it.
        super.dismiss()
        keyboardDetector.dismiss()
        keyboardDetector.contentView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardDetector.layoutListener)
        keyboardDetector.listeners.clear()
    }

    //**************************
    // layout helpers

    /**
     * 스택 상태를 기준으로 뒤로가기 버튼과 인디케이터의 표시 여부를 조절합니다.
     */
    private fun updateButtonVisibility() {
        // With an empty stack, or a top record without a view, visibility is left as it is.
        val top = dialogHelper.peekTop() ?: return
        val view = top.view ?: return

        // The back button reflects the dialog's stack, while the indicator reflects the top view's
        // own history.
        backButton.visibility = if (dialogHelper.canGoBack()) View.VISIBLE else View.GONE
        indicator.visibility = if (view.canGoBack()) View.VISIBLE else View.GONE
    }

    //**************************
    // StackListener / PageEventListener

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
        // do nothing
    }

    override fun onPageError(view: WebView, errorCode: Int, isHttpError: Boolean) {
        // do nothing
    }

    //**************************
    // keyboard

    /**
     * 키보드 등장/해제 감지를 위한 설정 수행
     */
    private fun setKeyboardArea(view: View) {
        // A zero-size, non-touchable popup is used only to measure layout changes when the
        // keyboard opens or closes.
        keyboardDetector = KeyboardDetector().apply {
            contentView = FrameLayout(view.context)
            setWindowLayoutMode(0, 0)
            isTouchable = false
            isFocusable = false
            isOutsideTouchable = true
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            onKeyBoardVisibilityChangeListener = this@ContentDialog
            // Fails fast if CurrentScreen was not initialized, since the detector needs a starting
            // screen size to compare against.
            lastScreenSize = (CurrentScreen.instance
                ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first"))
                .getScreenSize()
            this.contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            // The popup is anchored to the dialog root at the top-left corner, offset 0,0, once the
            // root is attached and has a window token, unless the dialog closed before that.
            view.post { if (this@ContentDialog.isShowing) showAtLocation(view, Gravity.TOP, 0, 0) }
        }
    }

    /**
     * 키보드가 올라오거나 내려갈 때 시스템 UI 플래그를 제어합니다.
     */
    override fun onKeyboardVisibilityChanged(isShow: Boolean, keyboardBottom: Int, statusBarHeight: Int, navigationBarHeight: Int, flags: Int) {
        // Orientation is read on each call because the keyboard can change while the device
        // rotates.
        val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (!isShow) {
            // When the keyboard hides, the host's flags are copied and immersive navigation hiding
            // is added back.
            val dialogWindow = window ?: return
            val activity = getHostActivity() ?: return
            dialogWindow.decorView.systemUiVisibility = (
                    activity.window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        } else if (!isLandscape) {
            // Portrait only: while the keyboard is shown, flags are reduced to IMMERSIVE alone;
            // landscape is left unchanged.
            val dialogWindow = window ?: return
            if (getHostActivity() == null) return
            dialogWindow.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
        }
    }

    //**************************
    // lifecycle

    /**
     * 콘텐츠 다이얼로그 초기화 시 호출됩니다. XML 바인딩 및 이벤트 리스너 설정이 여기서 이루어집니다.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard detector is set up right after the layout, because it needs the root view
        // to anchor to.
        setContentView(AppResources.layout.content_layout)

        // 키보드 감지 설정
        setKeyboardArea(
            this.findViewById<View>(AppResources.id.root)
        )

        // 각 버튼과 콘텐츠 뷰 바인딩
        contentView = findViewById(AppResources.id.content_view)
        backButton = findViewById(AppResources.id.back_btn)
        closeButton = findViewById(AppResources.id.close_btn)
        indicator = findViewById(AppResources.id.indicator)

        // 버튼 클릭 이벤트 등록
        backButton.setOnClickListener { view ->
            onBackPressed()
        }
        // Closing goes through the popup manager's login dialogs instead of dismissing this dialog
        // directly.
        closeButton.setOnClickListener { view ->
            PopupManager.dismissPopup(false)
        }
    }

    /**
     * 스택에 이전 항목이 있으면 이전으로 돌아가고, 없으면 다이얼로그를 닫습니다.
     */
    fun closeOrGoBack() {
        // The last stack entry is never popped; a stack of one or zero dismisses the dialog
        // instead, releasing the keyboard detector with it.
        if (dialogHelper.backStack.size > 1) {
            dialogHelper.popTop()
        } else {
            dismiss()
        }
    }
}
