/*
 * Transaction step that builds a view in the host's container and gives it the optional argument.
 * It routes a WebViewFragment's page events and the indicator to the host, then queues the attach
 * and tags the transaction.
 */
package app.screen

import android.widget.FrameLayout
import com.navercorp.nng.android.sdk.ui.WebViewFragment

class FragmentPushAction(
    private val createFragment: (FrameLayout) -> BaseStackView,
    private val host: ContentActivity,
    private val argument: Any?
) : (FragmentStackManager.StackTransaction) -> Unit {

    override fun invoke(txn: FragmentStackManager.StackTransaction) {
        val view = createFragment(host.containerView)
        argument?.let { view.activateOrDefer(it) }
        if (view is WebViewFragment) view.pageFinishedListener = host
        view.bindViewPagerCallback(host.getIndicator())

        val tag = view.getTagName()

        txn.actions += AttachViewAction(view, host.containerView, txn)
        txn.withTag(tag)
    }
}
