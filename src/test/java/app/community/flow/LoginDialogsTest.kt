package app.community.flow

import com.navercorp.nid.oauth.h_2
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import r4.a_2
import testing.Harness
import testing.Popups

/** Sign-in, joining the lounge, and signing out on a refused token. */
@RunWith(RobolectricTestRunner::class)
class LoginDialogsTest {
    /**
     * Started when each test instance is built and stopped after each test.
     */
    private val server = Harness.startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun signInConfirmLoadsTheUser() {
        val game = Harness.startGame()
        val results = mutableListOf<Boolean>()
        PopupManager.ensureLoggedIn(game) { results += it }
        // The prompt shows the message, cancel and sign-in.
        assertEquals(listOf("로그인 후 이용할 수 있습니다.", "취소", "로그인"), Popups.texts(Popups.message()))
        Popups.message().positiveButton.performClick()
        Harness.waitUntil { results.isNotEmpty() }
        assertEquals(listOf(true), results)
        // After sign-in a_2.a.l() reads h_2.OK; the next test expects h_2.NEED_LOGIN after a
        // failed sign-in.
        assertEquals(h_2.OK, a_2.a.l())
        assertEquals("테스터", PopupManager.currentUser?.nickname)

        // Already signed in, the callback gets true at once, with no prompt and no click.
        PopupManager.ensureLoggedIn(game) { results += it }
        assertEquals(listOf(true, true), results)
    }

    /** The server knows no account for this client: its 401 signs the user out again. */
    @Test
    fun cancelledOrRefusedSignInEndsSignedOut() {
        val results = mutableListOf<Boolean>()
        val game = Harness.startGame(clientId = "closed-client")
        PopupManager.ensureLoggedIn(game) { results += it }
        // Cancelling reports false right away.
        Popups.message().negativeButton.performClick()
        assertEquals(listOf(false), results)
        assertEquals(h_2.NEED_LOGIN, a_2.a.l())

        PopupManager.ensureLoggedIn(game) { results += it }
        // Confirming signs in, but the server's 401 signs out again, so the result is false and no
        // user is kept.
        Popups.message().positiveButton.performClick()
        Harness.waitUntil { results.size == 2 }
        assertEquals(listOf(false, false), results)
        assertEquals(h_2.NEED_LOGIN, a_2.a.l())
        assertNull(PopupManager.currentUser)
    }

    @Test
    fun joinPromptFetchesTheLoungeThenRunsTheStep() {
        val game = Harness.startGame(clientId = "newcomer-client")
        val lounges = mutableListOf<SimpleLounge>()
        var cancelled = 0
        PopupManager.ensureLoggedIn(game) {}
        Popups.message().positiveButton.performClick()
        Harness.waitUntil { PopupManager.currentUser != null }

        // The first lambda receives the joined lounge, the second runs on cancel.
        PopupManager.showJoinRequired("가입하시겠습니까?", { lounges += it }, { cancelled++ })
        assertEquals(listOf("가입필수", "가입하시겠습니까?", "취소", "가입"), Popups.texts(Popups.message()))
        // Cancel runs the cancel lambda once.
        Popups.message().negativeButton.performClick()
        assertEquals(1, cancelled)

        // With the user cleared, joining loads it again afterwards: a new member whose status is
        // JOIN.
        PopupManager.currentUser = null
        PopupManager.showJoinRequired("가입하시겠습니까?", { lounges += it }, { cancelled++ })
        Popups.message().positiveButton.performClick()
        Harness.waitUntil { lounges.isNotEmpty() }
        assertEquals("샘플 라운지", lounges.single().loungeName)
        assertEquals("새 회원", PopupManager.currentUser?.nickname)
        assertEquals("JOIN", PopupManager.currentUser?.joinStatus)
        // Confirming did not call cancel, so the count is still 1.
        assertEquals(1, cancelled)
    }
}
