/*
 * Runs as a no-argument function. It asks the API held in ref.element for the lounge's boards and
 * passes two handlers. The success handler stores the result on the fragment before selecting the
 * board. The error handler still lets the base handler run before it selects.
 */
package app.banner

import app.api.EmptyApiCallback
import app.api2.ErrorHandler
import app.nng.NngCommunityApi
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import kotlin.jvm.internal.Ref

/**
 * Loads the board lists into the fragment, then opens boardId; an API error opens it with the
 * lists it had.
 */
class ActivateAction(
    private val ref: Ref.ObjectRef<NngCommunityApi>,
    private val fragment: FeedListFragment,
    private val boardId: Int,
    private val fromSelectPopup: Boolean
) : () -> Unit {

    override fun invoke() {
        // When getBoards returns null, the safe call sends nothing and neither handler runs, so no
        // board is selected.
        ref.element.getBoards(fragment.context)?.enqueueWithHandler(object : EmptyApiCallback<Boards>() {
            override fun onComplete(response: Boards) {
                // Stored first so that selectBoard works against the freshly loaded lists.
                fragment.boards = response
                fragment.selectBoard(boardId, fromSelectPopup)
            }
        }, object : ErrorHandler() {
            override fun handleApiError(statusCode: Int, errorCode: Int, errorMessage: String) {
                super.handleApiError(statusCode, errorCode, errorMessage)
                fragment.selectBoard(boardId, fromSelectPopup)
            }
        })
    }
}
