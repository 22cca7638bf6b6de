package app.community.flow

import android.app.Activity

/**
 * Commits a FeedListFragment dialog for the given board.
 */
class ShowErrorPopupAction(
    private val activity: Activity,
    private val boardId: Int
) : () -> Unit {

    override fun invoke() {
        PopupManager.DialogHost.commitDialog(activity, boardId, ViewPopupFactory(activity))
    }
}
