package webplugin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.community.flow.AddPermissionFragmentAction
import app.community.flow.RemovePermissionFragmentAction
import app.nng.util.PermissionHelper
import app.screen.LifecycleFragment

/**
 * Answers a page's file input: the chooser the page asks for is started from a hidden
 * LifecycleFragment, whose activity result comes back here and goes to the page.
 */
class FileChooserManager(private val activity: Activity?) : PermissionHelper.FileUploader {

    interface FileChooserListener {
        fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean
    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    fun handleFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        val intent = fileChooserParams?.createIntent()
        // Without an activity or an intent, the page hears null at once instead of waiting for a
        // chooser.
        if (activity == null || intent == null) {
            filePathCallback?.onReceiveValue(null)
            return
        }
        // Kept until the result arrives. A second chooser opened before then replaces it.
        this.filePathCallback = filePathCallback
        AddPermissionFragmentAction(activity) { fragment ->
            (fragment as LifecycleFragment).setFileUploader(this)
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }.invoke()
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are not ours and are left alone.
        if (requestCode != REQUEST_CODE) return
        // The picked files (several in clipData), or null when the chooser was left without one.
        val clip = data?.clipData
        val picked = if (resultCode != Activity.RESULT_OK) null
            else if (clip != null) Array(clip.itemCount) { clip.getItemAt(it).uri }
            else data?.data?.let { arrayOf(it) }
        filePathCallback?.onReceiveValue(picked)
        // Cleared so the page's callback is answered only once.
        filePathCallback = null
        // The hidden fragment is removed only after the result has been delivered.
        activity?.let { RemovePermissionFragmentAction(it).invoke() }
    }

    companion object {
        const val REQUEST_CODE = 201
    }
}
