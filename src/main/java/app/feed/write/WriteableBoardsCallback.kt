/*
 * Stores the writable-board list on the fragment and looks for entries whose board id matches the
 * requested one. For a match, when the board row exists, it fills that row with the board's name
 * and id and refreshes the adapter. On a member-write board, a user whose join status is not
 * "JOIN" instead gets a join prompt. That prompt is wired to LoungeBoardSelector, which fills the
 * row, and BoardContentReset, which clears it.
 */
package app.feed.write

import app.api.EmptyApiCallback
import app.community.flow.PopupManager
import com.navercorp.nng.android.sdk.api.entity.community.Boards

internal class WriteableBoardsCallback(
    private val fragment: FeedWriteFragment,
    private val boardId: Int
) : EmptyApiCallback<Boards>() {

    override fun onComplete(response: Boards) {
        fragment.writeableBoards = response.writableBoardViews
        // Every matching entry is handled, so repeated ids would each update the row.
        fragment.writeableBoards?.forEach {
            if (it.board?.boardId == boardId) {
                fragment.adapter?.secondaryItems?.size?.let { size ->
                    if (size > fragment.TYPE_BOARD - 1) {
                        val boardContent =
                            fragment.adapter?.secondaryItems?.get(fragment.TYPE_BOARD)
                        if (boardContent != null) {
                            // Member-only boards ask the user to join the lounge first
                            if (it.board?.memberWriteBoard == true) {
                                if (PopupManager.currentUser?.joinStatus != "JOIN") {
                                    PopupManager.showJoinRequired(
                                        "라운지에 가입해야 글을 쓸 수 있는 게시판입니다. 가입하시겠습니까?",
                                        LoungeBoardSelector(fragment, it),
                                        BoardContentReset(fragment)
                                    )
                                    // Leaves the row untouched here; the prompt's callbacks update
                                    // it instead.
                                    return@let
                                }
                            }
                            boardContent.let { board ->
                                board.boardName = it.board.boardName
                                board.boardId = it.board.boardId
                            }
                            fragment.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
