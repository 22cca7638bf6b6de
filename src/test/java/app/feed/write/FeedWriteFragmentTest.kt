/*
 * Drives the post-writing screen end to end against the local test server: a signed-out request to
 * write brings up a sign-in prompt, and accepting it opens FeedWriteFragment prefilled with the
 * title, body and image it was given. Submitting closes the popup at once, and the post is only
 * sent when the test runs the posting service. The board list opened afterwards must show the new
 * post. The other tests cover a user refused because of a restriction, a board that needs joining
 * first, and the confirmation asked before leaving a screen with typed text.
 */
package app.feed.write

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.banner.FeedListFragment
import app.community.flow.PopupManager
import app.community.flow.ShowErrorPopupAction
import app.dialog.MessageDialog
import app.resources.R
import com.navercorp.nng.android.sdk.api.entity.community.PhotoMetadata
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.Harness
import testing.MediaStoreProvider
import testing.Popups
import java.net.URL

/** The host opens the write screen, and the post goes to the board. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedWriteFragmentTest {
    private val server = Harness.startServer()

    @After
    fun stop() = server.stop()

    /**
     * Idling after the click lets the work the submit button posts to the main looper run before
     * the test asserts on it.
     */
    private fun submit(write: FeedWriteFragment) {
        write.findViewById<View>(R.id.nng_write_submit).performClick()
        Harness.idle()
    }

    @Test
    fun signedOutWriterSignsInAndPostsWithPhoto() {
        val game = Harness.startGame()
        val image = MediaStoreProvider.addImage("Pictures/", "photo.png", 40, 30)
        // Board 2 and the given title, body and image are handed over before sign-in, and they
        // must still be in the write screen after the sign-in round trip.
        PopupManager.showLoginPopup(game, 2, "첫 글", "본문입니다", image)
        assertEquals(listOf("로그인 후 이용할 수 있습니다.", "취소", "로그인"), Popups.texts(Popups.message()))
        Popups.message().positiveButton.performClick()

        // writeableBoards stays null until the board list comes back from the server, so a
        // non-null value means the screen is filled in.
        Harness.waitUntil { (Popups.top() as? FeedWriteFragment)?.writeableBoards != null }
        val write = Popups.top() as FeedWriteFragment
        assertEquals("테스터", PopupManager.currentUser?.nickname)
        // The screen's texts in view order are the selected board's name, the submit label, then
        // the title and body passed in.
        assertEquals(listOf("자유게시판", "등록", "첫 글", "본문입니다"), Harness.texts(write))
        assertNotNull(write.findViewById<ImageView>(R.id.nng_write_image).drawable)

        // The list of posts is taken before submitting, so it is already in place to collect the
        // post when the service sends it.
        val posted = Popups.posted(game)
        submit(write)
        // The popup closes as soon as submit is tapped, before anything is sent; the post only
        // goes out when the posting service runs on the next line.
        assertNull(PopupManager.currentDialog)
        Popups.runPostingService(game)
        Harness.waitUntil { posted.isNotEmpty() }
        val post = posted.single()
        assertEquals("첫 글", post.title)
        val photo = post.photos.values.single() as PhotoMetadata
        // The uploaded photo keeps the 40 by 30 size it was stored with, and the bytes fetched
        // back from its URL match the stored file's size.
        assertEquals(40 to 30, photo.imageWidth to photo.imageHeight)
        assertEquals(MediaStoreProvider.size(image), URL(photo.imageUrl).readBytes().size.toLong())

        // Invoking the action for board 2 brings up a FeedListFragment, and the wait ends once
        // that list has loaded a row with the new title.
        ShowErrorPopupAction(game, 2)()
        Harness.waitUntil { (Popups.top() as? FeedListFragment)?.let { Harness.texts(it).contains("첫 글") } == true }
        val list = Popups.top() as FeedListFragment
        // The list holds the feed id as another numeric type, so it is converted to Long before it
        // is compared with the posted id.
        assertEquals(post.feedId, list.adapter.feeds.single().feed?.feedId?.toLong())
    }

    @Test
    fun restrictedUserIsRefusedWithReleaseDate() {
        // With this client id the server answers sign-in with a restricted user, so the write
        // screen is never opened.
        val game = Harness.startGame(clientId = "restricted-client")
        PopupManager.showLoginPopup(game, 2, "제목", "", null)
        Popups.message().positiveButton.performClick()
        Harness.waitUntil { PopupManager.currentUser != null }
        assertEquals(
            listOf("현재 활동제한 상태입니다.\n활동제한 기간동안 해당라운지에서 글쓰기와 댓글쓰기, 채팅 등의 활동을 하실 수 없습니다.", "2030-01-31 해제 예정", "확인"),
            Popups.texts(Popups.message())
        )
        // Only the refusal message is shown: no write popup is left open behind it.
        assertNull(PopupManager.currentDialog)
    }

    @Test
    fun memberBoardAsksToJoinAndPostsThereAfterJoining() {
        // This client id signs in as a user who has not joined yet, and board 3 accepts posts only
        // from members.
        val game = Harness.startGame(clientId = "newcomer-client")
        PopupManager.showLoginPopup(game, 3, "가입 후 글", "", null)
        Popups.message().positiveButton.performClick()
        Harness.waitUntil { (Popups.top() as? FeedWriteFragment)?.writeableBoards != null }
        val write = Popups.top() as FeedWriteFragment
        val ask = Popups.message()
        // Opening the write screen on board 3 asks at once whether to join.
        assertEquals(listOf("가입필수", "라운지에 가입해야 글을 쓸 수 있는 게시판입니다. 가입하시겠습니까?", "취소", "가입"), Popups.texts(ask))
        ask.negativeButton.performClick()
        Harness.idle()
        // Declining leaves the board unchosen: the board slot keeps id 0 instead of 3.
        assertEquals(0, write.adapter!!.secondaryItems[write.TYPE_BOARD].boardId)

        // Tapping the board row opens a picker, and picking the member board asks again with a
        // second MessageDialog, which the wait tells apart from the first one by identity.
        write.findViewById<RecyclerView>(R.id.nng_write_board).getChildAt(0).performClick()
        Popups.tap(ShadowDialog.getLatestDialog(), "멤버게시판")
        Harness.waitUntil { ShadowDialog.getLatestDialog().let { it is MessageDialog && it !== ask } }
        Popups.message().positiveButton.performClick()
        // Accepting the join sets the board to 3 and marks the current user as joined, so
        // submitting then posts to board 3.
        Harness.waitUntil { write.adapter!!.secondaryItems[write.TYPE_BOARD].boardId == 3 }
        assertEquals("JOIN", PopupManager.currentUser?.joinStatus)

        val posted = Popups.posted(game)
        submit(write)
        Popups.runPostingService(game)
        Harness.waitUntil { posted.isNotEmpty() }
        ShowErrorPopupAction(game, 3)()
        Harness.waitUntil { (Popups.top() as? FeedListFragment)?.let { Harness.texts(it).contains("가입 후 글") } == true }
    }

    @Test
    fun leavingWithContentAsksToConfirm() {
        val game = Harness.startGame()
        PopupManager.showLoginPopup(game, 2)
        Popups.message().positiveButton.performClick()
        Harness.waitUntil { Popups.top() is FeedWriteFragment }
        // The dialog is held before pressing back because the back press clears
        // PopupManager.currentDialog.
        val popup = PopupManager.currentDialog!!
        // With nothing typed, back closes the write popup straight away and asks nothing.
        popup.onBackPressed()
        Harness.idle()
        assertFalse(popup.isShowing)

        // The write screen opens again for the second case; this time the body gets text before
        // back is pressed.
        PopupManager.showLoginPopup(game, 2)
        Harness.idle()
        (Popups.top() as FeedWriteFragment).findViewById<EditText>(R.id.nng_write_body).setText("쓰던 글")
        PopupManager.currentDialog!!.onBackPressed()
        assertEquals(listOf("글작성을 취소하시겠습니까?", "취소", "확인"), Popups.texts(Popups.message()))
        // Confirming the question closes the popup and leaves no current dialog.
        Popups.message().positiveButton.performClick()
        Harness.idle()
        assertNull(PopupManager.currentDialog)
    }
}
