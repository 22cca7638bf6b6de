/*
 * Receives the chosen lounge but ignores it; copies the captured board's name and id onto the
 * fragment's board row, then refreshes the adapter.
 */
package app.feed.write

import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge

internal class LoungeBoardSelector(
    private val fragment: FeedWriteFragment,
    private val board: Board
) : (SimpleLounge) -> Unit {

    override fun invoke(lounge: SimpleLounge) {
        fragment.adapter?.secondaryItems?.get(fragment.TYPE_BOARD)!!.let {
            it.boardName = board.board!!.boardName
            it.boardId = board.board!!.boardId
        }
        fragment.adapter?.notifyDataSetChanged()
    }
}
