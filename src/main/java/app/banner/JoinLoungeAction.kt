package app.banner

import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import kotlin.jvm.internal.Ref

/**
 * After the lounge is joined for a member-only board: says so, and its confirm opens the board.
 */
class JoinLoungeAction(
    private val fragment: FeedListFragment,
    private val callback: (boardName: String?, boardInfo: BoardInfo, loungeJoined: Boolean) -> Unit,
    private val board: Board,
    private val joined: Ref.BooleanRef
) : (SimpleLounge) -> Unit {

    override fun invoke(lounge: SimpleLounge) {
        // A lounge without a name is shown with an empty one.
        fragment.showLoungeJoined(lounge.loungeName ?: "") {
            // joined is read when the confirm is pressed, not when this was built. A board without
            // info throws here.
            callback(board.board!!.boardName, board.board!!, joined.element)
        }
    }
}
