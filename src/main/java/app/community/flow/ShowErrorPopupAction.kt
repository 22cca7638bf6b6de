package app.community.flow

import android.app.Activity

/**
 * Commits a FeedListFragment dialog under the given request code.
 */
class ShowErrorPopupAction(
    private val activity: Activity,
    private val requestCode: Int
) : () -> Unit {

    override fun invoke() {
        PopupManager.DialogHost.commitDialog(activity, requestCode, ViewPopupFactory(activity))
    }
}
