/*
 * Commits a screen built beforehand onto the popup dialog's stack: when invoked with a
 * transaction, it hooks the screen to the dialog and queues its view for attachment.
 */
package app.community.flow

import android.view.ViewGroup
import app.screen.AttachViewAction
import app.screen.BaseStackView
import app.screen.ContentDialog
import app.screen.FragmentStackManager
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/**
 * 이미 만들어진 화면을 다이얼로그 스택에 commit
 */
class CommitFragmentLambda(
    private val fragment: BaseStackView,
    private val param: Any?,
    private val dialog: ContentDialog
) : (FragmentStackManager.StackTransaction) -> Unit {
    override fun invoke(transaction: FragmentStackManager.StackTransaction) {
        if (param != null) fragment.activateOrDefer(param)
        if (fragment is WebViewFragment) {
            fragment.pageFinishedListener = dialog
        }
        fragment.keyboardDetector = dialog.getKeyboardDetector()
        fragment.bindViewPagerCallback(dialog.getIndicator())
        val container = dialog.getContentView() as ViewGroup
        // The view is not attached here; the AttachViewAction is queued on the transaction, which
        // it also receives.
        transaction.actions.add(AttachViewAction(fragment, container, transaction))
        transaction.withTag(fragment.getTagName())
    }
}
