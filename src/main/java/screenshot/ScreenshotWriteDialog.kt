/*
 * Shows a dialog over a 70 percent dim whose single write image, when clicked, hands the dialog
 * and its ScreenshotParams model to the WriteListener presenter through WriteClickListener.
 * initContent inflates the layout, then binds the view, then attaches the listener, so
 * writeImageView can only be used after that order. Keyboard visibility changes are ignored.
 */
package screenshot

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.PresentedDialog
import app.res.AppResources

class ScreenshotWriteDialog(context: Activity) : PresentedDialog<ScreenshotParams, ScreenshotParams.WriteListener>(context) {

    override fun getDimAmount() = 0.7f

    override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean, keyboardBottom: Int, statusBarHeight: Int, navigationBarHeight: Int, flags: Int) {
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The decor view's root supplies layout params but is not attached to, and setContentView
        // then installs the view; window!! throws if the dialog has no window yet.
        rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.screenshot_write_dialog, window!!.decorView.rootView as ViewGroup, false)
        setContentView(rootView)

        bindViews()

        // Must follow bindViews, because writeImageView is lateinit and unset before it.
        writeImageView.setOnClickListener(WriteClickListener(this))
    }

    lateinit var rootView: View


    fun bindViews() {
        writeImageView = rootView.findViewById(AppResources.IdRes.screenshot_detect_write_iv)
    }

    lateinit var writeImageView: View

    companion object
}
