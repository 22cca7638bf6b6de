/*
 * Makes a dialog's window follow its hosting Activity's window just before showing. show() finds
 * that Activity through the dialog's context, copies the parent's window flags and system UI
 * visibility into the dialog window with dim, outside-touch and immersive flags added, then shows
 * it. The window is non-focusable while the platform adds it and focusable again after
 * super.show() returns.
 */
package app.dialog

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
import app.nng.util.FeatureFlags
import app.res.AppResources

open class BaseDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        window?.let { window ->
            val context = context
            // Looks through one wrapper layer for an Activity; with any other context, such as an
            // application context, the window keeps the settings the platform gave it.
            val ctx = when {
                context is ContextThemeWrapper && context.baseContext is Activity -> context.baseContext as Activity
                context is ContextWrapper && context.baseContext is Activity -> context.baseContext as Activity
                context is Activity -> context
                else -> null
            }
            ctx?.let { ctx ->
                val winParent = ctx.window
                val params = window.attributes
                // Starts from the parent's flags, so flags set on the Activity window, such as
                // fullscreen, carry over to the dialog.
                params.flags =
                    winParent.attributes.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                params.windowAnimations = AppResources.DialogConfig.windowAnimations
                window.attributes = params
                if (FeatureFlags.instance.isEnabled()) {
                    window.navigationBarColor = Color.TRANSPARENT
                }
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The parent's system UI bits plus hidden navigation and sticky immersive, so the
                // dialog asks for the same hidden-bar state as its parent.
                val visibility =
                    winParent.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                window.decorView.systemUiVisibility = visibility
            }
        }

        super.show()

        // Clearing the not focusable flag that was set before showing
        window?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }
}
