/*
 * Bridges a WebView's JavaScript dialogs (alert, confirm, prompt, beforeunload) to Android
 * dialogs, opens new-window requests in a popup fragment, routes full-screen custom views through
 * PopupManager's shared state, and hands file picking to a listener that can be swapped in. Each
 * JavaScript dialog's JsResult is settled by the nested listener classes: the positive button
 * confirms it, and the negative button, cancel or dismiss cancels it. Alert, confirm and window
 * creation take their Activity from PopupManager.currentActivity, while beforeunload and prompt
 * use the WebView's own context. The activity field must be set before any custom view is shown.
 */
package app.webview

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog.AlertDialogs
import app.community.flow.PopupManager
import app.community.flow.ShowWebPopupAction
import app.dialog.AlertDialogBuilder
import app.resources.R
import app.screen.ContentActivity
import webplugin.FileChooserManager
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import java.net.MalformedURLException
import java.net.URL

class CustomWebChromeClient: WebChromeClient() {

    companion object {
        val FULL_SCREEN_PARAMS = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    /**
     * Read only by onShowCustomView, which force-unwraps it, so showing a custom view while this
     * is null throws NullPointerException.
     */
    var activity: Activity? = null
    /**
     * When set, every file-chooser request goes to this listener and the page is told it was
     * handled; when null, the default WebChromeClient behaviour applies.
     */
    var fileChooserCallback: FileChooserManager.FileChooserListener? = null

    // Full-screen container that swallows all touch events
    class FullScreenContainer(ctx: Context) : FrameLayout(ctx) {

        init {
            setBackgroundColor(ContextCompat.getColor(ctx, R.color.fullscreen_background))
        }

        /**
         * Returning true consumes every touch, so nothing under the full-screen container reacts
         * while it is shown.
         */
        override fun onTouchEvent(evt: MotionEvent): Boolean = true
    }

    /**
     * With a null editText this confirms a plain alert or confirm dialog. With an editText the
     * result must be a JsPromptResult, or the cast throws ClassCastException, and the typed text
     * becomes the value the page's prompt() returns.
     */
    class PromptConfirmListener(val result: JsResult,
            val editText: EditText?): DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            if (editText == null) {
                result.confirm()
            } else {
                (result as JsPromptResult).confirm(editText.text.toString())
            }
        }
    }

    /**
     * One object serves as both the cancel listener and the negative-button listener, so backing
     * out and pressing the negative button both cancel the result.
     */
    class CancelClickListener(var result: JsResult):
            DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

        override fun onCancel(dialog: DialogInterface) {
            result.cancel()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            result.cancel()
        }
    }

    /**
     * Runs on every dismissal, including one that follows a button click. It is attached so that
     * dismissals not caused by a button still settle the result.
     */
    class DismissCancelListener(val result: JsResult):
            DialogInterface.OnDismissListener {

        override fun onDismiss(dialog: DialogInterface?) {
            result.cancel()
        }
    }

    fun resolveTitle(context: Context, url: String): String {
        var result = url
        if (URLUtil.isDataUrl(url)) {
            result = context.getString(R.string.common_js_title_default)
        } else {
            try {
                val urlObj = URL(url)
                result = context.getString(R.string.common_js_title_url, "${urlObj.protocol}://${urlObj.host}")
            } catch (e: MalformedURLException) { }
        }
        return result
    }

    /**
     * Reads the major version between "Chrome/" and the next dot in the user agent: "...
     * Chrome/48.0.2564.116 ..." gives "48", and 48 >= 40 returns true. No token, a token at index
     * 0, no following dot or a non-numeric version all give false.
     */
    fun isChromeVersion40OrLater(webView: WebView): Boolean {
        var version = 0
        val userAgent: String = webView.settings.getUserAgentString()
        //Chrome/48.0.2564.116
        val AGENT_KEY_WORDS = "Chrome/"
        val start = userAgent.indexOf(AGENT_KEY_WORDS)

        if (start > 0) {
            val end = userAgent.indexOf(".", start + AGENT_KEY_WORDS.length)
            if (end > 0) {
                val ver = userAgent.substring(start + AGENT_KEY_WORDS.length, end).trim()
                try {
                    version = Integer.parseInt(ver)
                    if(version >= 40)
                        return true
                } catch (e: Exception) {}
            }
        }
        return false
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)

        // Closing a window closes the current popup dialog or moves it back one step.
        PopupManager.currentDialog?.closeOrGoBack()
    }

    /**
     * Returns true even when PopupManager.currentActivity is null. In that case no fragment is
     * created and resultMsg is never sent.
     */
    override fun onCreateWindow(
        view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        PopupManager.currentActivity?.let { activity ->
            val fragment = WebViewFragment(activity)
            PopupManager.currentActivity = activity

            PopupManager.runOnMain(ShowWebPopupAction(fragment) {
                // Runs once the new WebViewFragment is attached, so its WebView exists.
                fragment.let {
                    if(it is WebViewFragment) {
                        // resultMsg.obj must be a WebViewTransport. Setting its webView and
                        // sending the message is what hands the new window's WebView back to the
                        // opener.
                        val transport = resultMsg!!.obj as WebView.WebViewTransport
                        transport.webView = it.webView
                        resultMsg.sendToTarget()
                    }
                }
            })
        }

        return true
    }

    /**
     * Takes the same branches as onShowCustomView. Inside a ContentActivity the referenced
     * fragment is told to dismiss. Otherwise, only while the app is not in the foreground and a
     * current dialog exists, the pending dialog is dismissed and cleared.
     */
    override fun onHideCustomView() {

        if(PopupManager.currentActivity is ContentActivity) {
            PopupManager.fragmentRef?.get()?.let {
                it.onDismiss()
            }
        } else if (!PopupManager.foreground) {
            PopupManager.currentDialog?.let {
                PopupManager.pendingDialog?.let {
                    it.dismiss()
                    PopupManager.pendingDialog = null
                }
            }
        }
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val activity = PopupManager.currentActivity
        // Without a live Activity the result is cancelled at once, so the page's alert() returns
        // instead of waiting on a dialog that never appears.
        if (activity == null || activity.isFinishing) {
            result.cancel()
            return true
        }
        val positiveButtonLabel = R.string.common_confirm
        val listener = CancelClickListener(result)
        val confirmListener = PromptConfirmListener(result, null)
        val builder = AlertDialogBuilder(activity)
        builder.message = message
        builder.positiveButtonText =
                builder.context.resources.getString(positiveButtonLabel)
        builder.positiveListener = confirmListener
        val dialog = builder.build()
        dialog.setCancelable(true)
        // Touching outside is disabled, so only OK (confirm) or back (cancel) can settle the
        // alert.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener(listener)

        dialog.show()
        return true
    }

    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult)
            : Boolean {
        // Confirming lets the page unload. The positive button confirms, while the negative
        // button, cancel and dismiss all keep the page by cancelling.
        val context = view.context
        // The dialog needs an Activity context; other contexts confirm so navigation is not
        // blocked.
        if (context !is Activity || context.isFinishing) {
            result.confirm()
            return true
        }

        val title = context.getString(R.string.common_js_dialog_before_unload_title)
        // An empty page message falls back to the default text, for example when the handler sets
        // only returnValue.
        val msg = if (message.isEmpty()) context.getString(R.string.common_js_dialog_before_unload) else message
        val positiveButtonLabel = R.string.common_js_dialog_before_unload_positive
        val confirmListener = PromptConfirmListener(result, null)
        val negativeButtonLabel = R.string.common_js_dialog_before_unload_negative
        val cancelListener = CancelClickListener(result)
        AlertDialogs.showConfirmDialog(
                context, title, msg,
                positiveButtonLabel, confirmListener,
                negativeButtonLabel, cancelListener,
                cancelListener,
                DismissCancelListener(result), false
        )
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult)
            : Boolean {

        // A cancelled result makes the page's confirm() return false, which also happens when no
        // live Activity exists.
        val activity = PopupManager.currentActivity
        if (activity == null || activity.isFinishing) {
            result.cancel()
            return true
        }
        val title = null
        val positiveButtonLabel = R.string.common_confirm
        val negativeButtonLabel = R.string.common_cancel
        val cancelListener = CancelClickListener(result)

        AlertDialogs.showConfirmDialog(
                activity, title, message,
                positiveButtonLabel, PromptConfirmListener(result, null),
                negativeButtonLabel, cancelListener, cancelListener,
                DismissCancelListener(result), false
        )

        return true
    }

    override fun onJsPrompt(
            webView: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult)
            : Boolean {

        // Only a user agent reporting Chrome 40 or later gets the custom prompt dialog; older ones
        // get the default prompt handling.
        if(isChromeVersion40OrLater(webView)) {

            val context = webView.context
            // Cancelling makes the page's prompt() return null.
            if (context !is Activity || context.isFinishing) {
                result.cancel()
                return true
            }

            val title = resolveTitle(context, url)

            val positiveButtonLabel = R.string.common_confirm
            val negativeButtonLabel = R.string.common_cancel
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setOnCancelListener(CancelClickListener(result))

            val layoutInflater = LayoutInflater.from(context)
            // Inflated without a parent because builder.setView attaches the layout to the dialog.
            val layout = layoutInflater.inflate(R.layout.common_js_prompt, null)
            val editText = layout.findViewById<EditText>(R.id.js_prompt_edit)
            // The field starts with the page's default value, and OK returns whatever the field
            // holds when it is pressed.
            editText.setText(defaultValue)

            builder.setPositiveButton(
                    positiveButtonLabel,
                    PromptConfirmListener(
                    result,
                    editText
            ))

            val label = layout.findViewById<TextView>(R.id.js_prompt_message)
            label.text = message
            builder.setView(layout)
            builder.setNegativeButton(negativeButtonLabel, CancelClickListener(result))
            builder.setOnDismissListener(DismissCancelListener(result))
            builder.show()
        } else {
            return super.onJsPrompt(webView, url, message, defaultValue, result)
        }

        return true
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {

        // Throws NullPointerException if the activity field was never set.
        val activity = activity!!

        if(PopupManager.currentActivity is ContentActivity) {
            PopupManager.fragmentRef?.get()?.let {
                it.onAttachView(activity, view)
            }
        } else if (!PopupManager.foreground) {
            PopupManager.currentDialog?.let {
                // When the host hides the view, the callback tells WebView the custom view is
                // gone. Only this branch wires the callback.
                PopupManager.DialogHost.showWithCallback(activity, view) {
                    callback?.onCustomViewHidden()
                }
            }
        }
    }

    override fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
    ): Boolean {
        val cb = fileChooserCallback
        if(cb != null) {
            cb.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            return true
        }

        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }
}
