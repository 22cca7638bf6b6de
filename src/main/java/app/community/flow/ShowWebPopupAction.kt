/*
 * Queues a web view fragment push on the current dialog's helper, with callback wrapped as the
 * Activatable; with no current dialog nothing happens.
 */
package app.community.flow

import com.navercorp.nng.android.sdk.ui.WebViewFragment

class ShowWebPopupAction(
    private val fragment: WebViewFragment,
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        val adapter = CallbackAdapter(callback)
        val currentDialog = PopupManager.currentDialog

        if (currentDialog != null) {
            currentDialog.dialogHelper.enqueuePush(CommitFragmentLambda(fragment, adapter, currentDialog))
            // Shown only if it is hidden and its window is not null.
            if (!currentDialog.isShowing && currentDialog.window != null) {
                currentDialog.show()
            }
        }
    }
}
