package app.banner

import app.nng.util.ToastUtility
import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo
import com.navercorp.nng.android.sdk.api.entity.community.allBoard
import com.navercorp.nng.android.sdk.api.entity.community.allBoardInfo

/**
 * The join prompt for a member-only board was declined: a choice from the board picker falls back
 * to the all board, like a failed login.
 */
class MoveToAllBoardAction(
    private val fromSelectPopup: Boolean,
    private val fragment: FeedListFragment,
    private val callback: (boardName: String?, boardInfo: BoardInfo, loungeJoined: Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Outside the board picker nothing changes, and the fragment keeps its board.
        if (fromSelectPopup) {
            // Board 0 reads as every board. It is set before the callback, so the callback sees
            // it.
            fragment.boardId = 0
            callback(allBoard.boardName, allBoardInfo, true)
            ToastUtility.showToast("전체게시판으로 이동합니다.")
        }
    }
}
