package app.banner

import android.app.Activity
import app.community.flow.PopupManager
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge

/**
 * After the lounge is joined from the write button of a member-write board: opens the write popup
 * for the fragment's board.
 */
class JoinRequiredCallback(
    private val fragment: FeedListFragment,
    private val activity: Activity
) : (SimpleLounge) -> Unit {

    override fun invoke(lounge: SimpleLounge) {
        // The fragment's boardId is read when the join completes.
        PopupManager.showLoginPopup(activity, fragment.boardId)
    }
}
