package app.banner

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.api.ServerHost
import app.community.flow.ShowErrorPopupAction
import app.screen.ContentActivity
import com.navercorp.nng.android.sdk.NNGLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Harness
import testing.Screen

/** A board's article list in the popup, its paging, refresh, board picker and errors. */
@RunWith(RobolectricTestRunner::class)
class FeedListFragmentTest {

    /**
     * A row whose feed is null gives a null title.
     */
    private fun titles(list: FeedListFragment) = list.adapter.feeds.map { it.feed?.title }

    /** The list the popup shows once its first page is in. */
    private fun list(): FeedListFragment {
        // Polls until the popup's top is a list whose first page has loaded.
        Harness.waitUntil { (Screen.popupTop() as? FeedListFragment)?.adapter?.feeds?.isNotEmpty() == true }
        return Screen.popupTop() as FeedListFragment
    }

    private fun pick(list: FeedListFragment, board: String) {
        // The header title button opens the board picker.
        list.findViewById<View>(app.resources.R.id.header_title_button).performClick()
        Harness.idle()
        Screen.tap(board)
    }

    @Test
    fun listPagesRefreshesAndSwitchesBoard() {
        val server = Harness.startServer()
        try {
            // Twelve feeds on board 2, written oldest first.
            for (i in 1..12) Screen.writeFeed(server, 2, "글 $i")
            val game = Harness.startGame()
            // Opens the popup on board 2's list.
            ShowErrorPopupAction(game, 2)()
            val list = list()
            assertEquals("자유게시판", list.titleView.text.toString())
            // The first page holds ten feeds, newest first: 12 down to 3.
            assertEquals((12 downTo 3).map { "글 $it" }, titles(list))

            // A date in another form is left out of its row.
            list.adapter.feeds[0] = list.adapter.feeds[0].let { it.copy(feed = it.feed!!.copy(createdDate = "2026-12-13")) }
            list.adapter.notifyItemChanged(0)
            Harness.idle()
            assertEquals("", list.recyclerView.getChildAt(0).findViewById<TextView>(app.resources.R.id.nng_create_at).text.toString())

            // Load-more fires again before the next page is in; that page comes once.
            list.adapter.listener!!.onLoadMore()
            list.recyclerView.scrollToPosition(9)
            Harness.waitUntil { list.adapter.feeds.size == 12 }
            // The pause gives a duplicate request time to land before the count is checked.
            Thread.sleep(300)
            Harness.idle()
            assertEquals(12, list.adapter.feeds.size)
            assertEquals(listOf("글 2", "글 1"), titles(list).takeLast(2))
            // The short second page (2 and 1) ends paging.
            assertTrue(list.pagingFinished)

            Screen.writeFeed(server, 2, "새 글")
            list.recyclerView.scrollToPosition(0)
            // The refresh replaces the list with a new first page: the new feed, then 12 down to
            // 4, which is ten again.
            Screen.pull(list.swipeRefreshLayout)
            Harness.waitUntil { titles(list).firstOrNull() == "새 글" }
            assertEquals((12 downTo 4).map { "글 $it" }, titles(list).drop(1))

            list.findViewById<View>(app.resources.R.id.header_title_button).performClick()
            Harness.idle()
            // The picker shows its title, the all-boards entry, then each section followed by its
            // boards.
            assertEquals(listOf("게시판 선택", "전체 게시판", "공지", "공지사항", "커뮤니티", "자유게시판", "멤버게시판"), Screen.dialogTexts())
            Screen.tap("공지사항")
            // The notice board has no feeds here, so the list empties under the new title.
            Harness.waitUntil { list.titleView.text.toString() == "공지사항" && list.adapter.feeds.isEmpty() }
            assertEquals("공지사항", list.titleView.text.toString())
            assertTrue(list.adapter.feeds.isEmpty())
        } finally {
            server.stop()
        }
    }

    @Test
    fun serverFailureShowsTheErrorLayoutAndRetryReloads() {
        val server = Harness.startServer()
        try {
            Screen.writeFeed(server, 2, "글")
            val game = Harness.startGame()
            ShowErrorPopupAction(game, 2)()
            val list = list()

            // The server URL now points to a closed address, so the refresh fails.
            System.setProperty(ServerHost.SERVER_URL_PROPERTY, Screen.closedUrl())
            Screen.pull(list.swipeRefreshLayout)
            Harness.waitUntil { list.errorContainer.visibility == View.VISIBLE }
            assertTrue(list.adapter.feeds.isEmpty())
            // The error layout shows the default message and a retry button.
            assertEquals(listOf(game.getString(app.resources.R.string.apiErrorDefaultMessage), "다시 시도"), Harness.texts(list.errorContainer))

            // Restoring the URL before retrying lets the reload succeed.
            System.setProperty(ServerHost.SERVER_URL_PROPERTY, server.url())
            Screen.tap("다시 시도")
            Harness.waitUntil { list.adapter.feeds.isNotEmpty() }
            assertEquals(View.GONE, list.errorContainer.visibility)
        } finally {
            server.stop()
        }
    }

    @Test
    fun memberOnlyBoardAsksSignInThenJoining() {
        val server = Harness.startServer()
        try {
            Screen.writeFeed(server, 3, "멤버 글")
            // This client starts signed out and not a member, so the board asks for sign-in, then
            // joining, then confirms the join before the list loads.
            val game = Harness.startGame(clientId = "newcomer-client")
            ShowErrorPopupAction(game, 3)()
            Harness.waitUntil { Screen.dialogTexts().contains("로그인 후 이용할 수 있습니다.") }
            Screen.tap("로그인")
            Harness.waitUntil { Screen.dialogTexts().contains("가입필수") }
            Screen.tap("가입")
            Harness.waitUntil { Screen.dialogTexts().contains("샘플 라운지 라운지에 가입했습니다") }
            Screen.tap("확인")
            val list = list()
            Harness.waitUntil { titles(list) == listOf("멤버 글") }
            assertEquals(listOf("멤버 글"), titles(list))
            assertEquals("멤버게시판", list.titleView.text.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun listLoadsInAPopupOpenedAfterTheFullScreenActivityClosed() {
        val server = Harness.startServer()
        try {
            Screen.writeFeed(server, 2, "글")
            val game = Harness.startGame()
            val intent = Intent(game, ContentActivity::class.java).putExtra("TYPE", "banner")
            val screen = Robolectric.buildActivity(ContentActivity::class.java, intent).setup()
            // The SDK is finished and the activity destroyed before the popup opens; the list
            // still loads.
            NNGLink.finishSdk()
            screen.pause().stop().destroy()

            ShowErrorPopupAction(game, 2)()
            assertEquals(listOf("글"), titles(list()))
        } finally {
            server.stop()
        }
    }
}
