/*
 * Calls NngCommunityApi as a host would, against the local test server. Board lists are fetched
 * asynchronously through a callback that the test waits on. Signing in changes which boards come
 * back as writable. The web URL for an article is built from the server address, the lounge and
 * the article id.
 */
package app.nng

import app.api.EmptyApiCallback
import app.api2.ErrorHandler
import app.community.flow.PopupManager
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Harness

/** The community API calls a host or screen makes through NngCommunityApi. */
@RunWith(RobolectricTestRunner::class)
class NngCommunityApiTest {

    /**
     * The request is enqueued with a callback that only stores the response, and the test thread
     * waits until it arrives; a request that never completes would keep the wait going.
     */
    private fun boards(game: android.app.Activity): Boards {
        var boards: Boards? = null
        NngCommunityApi().getBoards(game)!!.enqueueWithHandler(object : EmptyApiCallback<Boards>() {
            override fun onComplete(response: Boards) { boards = response }
        }, ErrorHandler())
        Harness.waitUntil { boards != null }
        return boards!!
    }

    @Test
    fun boardsAndArticleUrlComeFromTheServer() {
        val server = Harness.startServer()
        try {
            val game = Harness.startGame()
            val signedOut = boards(game)
            // Signed out, boards 1 to 3 are readable and none are writable.
            assertEquals(listOf(1, 2, 3), signedOut.accessibleBoardViews!!.mapNotNull { it.board?.boardId })
            assertEquals(emptyList<Any>(), signedOut.writableBoardViews)

            // Signing in through the login facade sets PopupManager.currentUser, and after that
            // boards 2 and 3 come back as writable.
            NaverLoginFacade.login(game, null)
            Harness.waitUntil { PopupManager.currentUser != null }
            assertEquals(listOf(2, 3), boards(game).writableBoardViews!!.map { it.board!!.boardId })

            // The article URL is the server URL, then the lounge path, then the article id, which
            // is 5 here.
            assertEquals("${server.url()}/sdk_lounge/${Harness.LOUNGE}/board/detail/5", NngCommunityApi().requestWebViewCall(game, 5).url)
        } finally {
            server.stop()
        }
    }
}
