/*
 * Provides a Dialog that owns a LifecycleRegistry, driven by its own window events, and forwards
 * pause and resume to a FragmentStackManager only while the separate lifecycleSource is far enough
 * along. Creation moves the registry to ON_CREATE and reports onSdkDidLoaded. Attaching to the
 * window moves it to ON_RESUME. Detaching moves it to ON_PAUSE, and dismissing moves it to
 * ON_DESTROY and reports onSdkDidUnloaded, with both reports posted through
 * PopupManager.runOnMain. show() and onResume copy the host activity's window and system UI flags
 * so the dialog keeps the host's immersive, navigation-hidden look.
 */
package app.screen

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.community.flow.PopupManager
import logging.TaggedLogger
import app.res.AppResources
import app.nng.util.FeatureFlags
import app.nng.util.KeyboardDetector

abstract class BaseDialog(context: Context, private val lifecycleSource: Lifecycle, themeResId: Int) :
  Dialog(context, themeResId), LifecycleOwner, LifecycleListener,
  FragmentStackManager.StackListener, KeyboardDetector.KeyboardVisibilityListener {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val logger = TaggedLogger.factory.create("BaseDialog")
    override fun getLifecycle(): Lifecycle = lifecycleRegistry
    /**
     * Built on this dialog's own registry rather than lifecycleSource, and registered as a stack
     * listener in init.
     */
    var dialogHelper: FragmentStackManager = FragmentStackManager(lifecycleRegistry)

    init {
        dialogHelper.addListener(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Pauses the helper only while the source is still at least RESUMED.
        if (lifecycleSource.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dialogHelper.onPause(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun dismiss() {
        super.dismiss()
        // The registry reaches ON_DESTROY only after the platform dismissal has run.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        PopupManager.runOnMain({ PopupManager.callbackListener?.onSdkDidUnloaded() })
    }

    override fun onStart(owner: LifecycleOwner) { }

    override fun onResume(owner: LifecycleOwner) {
        // This uses a STARTED threshold, while onAttachedToWindow and the pause paths use RESUMED.
        if (lifecycleSource.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dialogHelper.onResume(this)
            val window = window ?: return
            val activity = getHostActivity() ?: return
            // Takes the host's current system UI flags and adds hide-navigation, layout-stable and
            // immersive-sticky, so the dialog window matches an immersive host.
            val currentFlags = activity.window.decorView.systemUiVisibility
            val newFlags = currentFlags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.decorView.systemUiVisibility = newFlags
        }
    }

    override fun onStop(owner: LifecycleOwner) { }

    override fun onCreate2(owner: LifecycleOwner) { }

    /**
     * Unwraps the context at most one level, checking a wrapper's base context first and then
     * whether the context is itself an Activity. A wrapper nested inside another wrapper yields
     * null.
     */
    fun getHostActivity(): Activity? {
        val ctx = context
        if (ctx is ContextThemeWrapper) {
            val b = ctx.baseContext
            if (b is Activity) {
                return b
            }
        }
        if (ctx is ContextWrapper) {
            val b = ctx.baseContext
            if (b is Activity) {
                return b
            }
        }
        if (ctx is Activity) {
            return ctx
        }

        return null
    }

    /**
     * Read by show(); subclasses override it to change how strongly the host is dimmed.
     */
    open fun getDimAmount() = 0.7f
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // Posts a PendingTaskRunner for dialogHelper to the main thread once the window exists.
        PopupManager.runOnMain(FragmentStackManager.PendingTaskRunner(dialogHelper))
        if (lifecycleSource.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dialogHelper.onResume(this)
        }
    }

    override fun onBackPressed() {
        // The stack gets the back press first, and the dialog closes only when the stack does not
        // consume it.
        if (dialogHelper.handleBackPress()) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        PopupManager.runOnMain({
            PopupManager.callbackListener?.onSdkDidLoaded()
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (lifecycleSource.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dialogHelper.onPause(this)
        }
        // The top stack view is told it is hidden before the registry moves to ON_PAUSE.
        val activeStack = dialogHelper.peekTop()
        activeStack?.view?.onStackHidden()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time focus returns, onResume reapplies the immersive flags and resumes the helper,
        // provided the source is STARTED.
        if (hasFocus) onResume(this)
    }

    override fun show() {
        val window = window
        val hostActivity = getHostActivity()
        // Without a window or a host activity, the dialog shows with its theme defaults.
        if (window != null && hostActivity != null) {
            val parentWindow = hostActivity.window

            val params: WindowManager.LayoutParams = window.attributes
            // Starts from the parent window's flags so they carry over, then lets outside touches
            // reach windows behind, reports outside touches, and dims what is behind.
            params.flags =
                parentWindow.attributes.flags or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND
            params.dimAmount = getDimAmount()
            params.windowAnimations = AppResources.DialogConfig.windowAnimations
            window.attributes = params
            if (FeatureFlags.instance.isEnabled()) {
              window.navigationBarColor = Color.TRANSPARENT
            }
            // Opening the keyboard neither resizes nor pans this window.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The window is added as not focusable and made focusable again right after
            // super.show(), so showing it does not take focus while the immersive flags are being
            // applied.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            val flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.decorView.systemUiVisibility = parentWindow.decorView.systemUiVisibility or flags
        }
        super.show()
        getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
