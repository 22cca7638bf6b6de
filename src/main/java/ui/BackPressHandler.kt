package ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.FrameLayout
import app.res.AppResources
import com.navercorp.nng.android.sdk.api.util.progress.NNGProgressBar

/**
 * The progress shown while an API call runs (ContextApiCallback), and the back press it takes
 * while it shows: FragmentStackManager asks canHandle before its own back handling, and the
 * progress window hands its own back presses to handle.
 */
object BackPressHandler {
    private var progress: Dialog? = null
    private var cancelable = false
    private var cancelListener: DialogInterface.OnCancelListener? = null

    fun showProgress(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) {
        // Only one progress shows at a time. A second call while one is showing is ignored, as is
        // a call on a finishing activity.
        if (canHandle() || (context is Activity && context.isFinishing)) return
        this.cancelable = cancelable
        this.cancelListener = cancelListener
        progress = object : Dialog(context, AppResources.DialogConfig.dialogTheme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                handle()
            }
        }.apply {
            val frame = FrameLayout(context)
            frame.addView(NNGProgressBar(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            setContentView(frame)
            // The window never cancels itself. Back presses reach the override above, which leaves
            // the choice to handle.
            setCancelable(false)
            show()
        }
    }

    fun hideProgress() {
        progress?.let { if (it.isShowing) it.dismiss() }
        progress = null
    }

    fun canHandle(): Boolean = progress?.isShowing == true

    /**
     * Takes the back press: a cancelable progress closes and reports the cancel, any other stays.
     */
    fun handle() {
        val dialog = progress ?: return
        if (cancelable) {
            // Hidden before the listener runs, so canHandle is already false inside it.
            hideProgress()
            cancelListener?.onCancel(dialog)
        }
    }
}
