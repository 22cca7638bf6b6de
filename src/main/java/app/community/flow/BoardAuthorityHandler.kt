/*
 * Gates an action on a board's access authority: open boards run callback at once, others go to
 * PopupManager.ensureLoggedIn first.
 */
package app.community.flow

import android.app.Activity
import app.api.EmptyApiCallback
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthority
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthorityType

class BoardAuthorityHandler(
    private val activity: Activity,
    private val callback: () -> Unit
) : EmptyApiCallback<BoardAuthority>() {

    override fun onComplete(data: BoardAuthority) {
        // Any type other than ALL takes this path, and JoinDialogCallback then checks membership.
        if (data.accessAuthorityType != BoardAuthorityType.ALL) {
            PopupManager.ensureLoggedIn(activity, JoinDialogCallback(callback))
        } else {
            callback.invoke()
        }
    }
}
