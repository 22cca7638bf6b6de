package app.community.flow

import android.app.Activity
import android.net.Uri

/**
 * Commits a dialog with a prefilled write fragment for the board boardId.
 */
class ShowImagePopupAction(
    private val activity: Activity,
    private val boardId: Int,
    private val title: String,
    private val body: String,
    private val imageUri: Uri?
) : () -> Unit {

    override fun invoke() {
        PopupManager.DialogHost.commitDialog(
            activity,
            boardId,
            ImagePopupFactory(activity, title, body, imageUri)
        )
    }
}
