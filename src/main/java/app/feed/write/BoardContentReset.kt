/*
 * Clears the board name and id on the fragment's board row, then refreshes the adapter.
 */
package app.feed.write

internal class BoardContentReset(private val fragment: FeedWriteFragment) : () -> Unit {

    override fun invoke() {
        fragment.adapter?.secondaryItems?.get(fragment.TYPE_BOARD)!!.let {
            it.boardName = ""
            it.boardId = 0
        }
        fragment.adapter?.notifyDataSetChanged()
    }
}
