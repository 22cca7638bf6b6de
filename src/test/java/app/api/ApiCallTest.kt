package app.api

import android.content.Context
import android.net.ConnectivityManager
import app.api2.ApiException
import app.api2.ErrorHandler
import app.api2.ErrorResponseException
import app.api2.NetworkDisconnectedException
import app.apicall.ApiCallAdapterFactory
import app.community.flow.PopupManager
import app.config.ConfigHolder
import app.config.ServiceType
import app.endpoint.EndpointHolder
import app.resources.R
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import com.navercorp.nng.android.core.api.entity.JackpotBody
import com.navercorp.nng.android.core.api.entity.JackpotResponse
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import jackpotapi.JackpotApi
import network.ApiClient
import network.NetworkConfig
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.Result
import standin.StandInServer
import testing.Harness

/** How an API call's answer, or its failure, reaches the caller and the error handler. */
@RunWith(RobolectricTestRunner::class)
class ApiCallTest {

    /** What a caller hears, in order; errors as the ErrorHandler gets them. */
    private class Heard<T> : EmptyApiCallback<T>() {
        /**
         * Holds "pre", the response object, "error <status> <code> <message>" and "post
         * <success>", in arrival order.
         */
        val events = mutableListOf<Any>()
        val errors = mutableListOf<Throwable>()
        /**
         * Calls super first, so the default handling, such as the toast checked below, still runs
         * before the event is recorded.
         */
        val handler = object : ErrorHandler() {
            override fun handleApiError(statusCode: Int, errorCode: Int, errorMessage: String) {
                super.handleApiError(statusCode, errorCode, errorMessage)
                events += "error $statusCode $errorCode $errorMessage"
            }
        }
        /**
         * Used where an error function is passed directly, so the raw exceptions are kept without
         * going through the handler.
         */
        val record: (Throwable) -> Unit = { errors += it }
        override fun onPreExecute() { events += "pre" }
        override fun onComplete(response: T) { events += response as Any }
        override fun onPostExecute(success: Boolean) { events += "post $success" }
    }

    private lateinit var server: StandInServer
    private lateinit var base: String
    /**
     * A getter, so each use creates the endpoint from whatever ApiClient instance is current.
     */
    private val api get() = ApiClient.getInstance().create(EndpointHolder)
    /**
     * Errors the server did not explain carry this resource text, and the tests compare against
     * it.
     */
    private val defaultMessage get() = ConfigHolder.context!!.getString(R.string.apiErrorDefaultMessage)

    @Before
    fun start() {
        server = Harness.startServer()
        Harness.startGame()
        base = ConfigHolder.serviceConfig.forType(ServiceType.NNG).baseUrl
    }

    @After
    fun stop() = server.stop()

    @Test
    fun answerReachesOnCompleteThenPostExecute() {
        val heard = Heard<Boards>()
        api.boards(base).enqueueWithHandler(heard, heard.handler)
        // Three events are expected: pre, the response, and post.
        Harness.waitUntil { heard.events.size == 3 }

        assertEquals("pre", heard.events[0])
        val boards = heard.events[1] as Boards
        // Board names arrive in server order; mapNotNull drops views without a board.
        assertEquals(listOf("공지사항", "자유게시판", "멤버게시판"), boards.accessibleBoardViews!!.mapNotNull { it.board?.boardName })
        assertEquals("post true", heard.events[2])
    }

    @Test
    fun errorAnswersCarryTheServersMessage() {
        // Signed out, the member board refuses its feeds.
        val refused = Heard<Feeds>()
        // Board 3 while signed out: no onComplete, only the 403 error with the server's own
        // message, then post false.
        api.feeds(base, 3, "recent", emptyMap()).enqueueWithHandler(refused, refused.handler)
        Harness.waitUntil { refused.events.size == 3 }
        assertEquals(listOf("pre", "error 403 403 라운지에 가입해야 글을 볼 수 있는 게시판입니다.", "post false"), refused.events)

        // A cursor the server can't read is its common error (90000): the message is toasted.
        val invalid = Heard<Feeds>()
        // The cursor "x" cannot be parsed, so the server answers 400 with code 90000 and its
        // message.
        api.feeds(base, 2, "recent", mapOf("cursor" to "x")).enqueueWithHandler(invalid, invalid.handler)
        Harness.waitUntil { invalid.events.size == 3 }
        assertEquals("error 400 90000 For input string: \"x\"", invalid.events[1])
        assertEquals("For input string: \"x\"", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun otherAnswersKeepTheDefaultMessage() {
        val call = api.boards(base)
        val heard = Heard<Boards>()
        // The wrapper gets record directly, so these errors skip the ErrorHandler and keep their
        // exception type.
        val wrapper = ApiCallback.CallbackWrapper(heard, heard.record)
        val json = MediaType.parse("application/json")
        // A body that is not the error form, and a 5xx whose body is not read.
        call.handleResponse(Response.error(404, ResponseBody.create(json, "<html>not found</html>")), wrapper)
        // The 503 body is in the error form, yet the message is still the default, so 5xx bodies
        // are not used.
        call.handleResponse(Response.error(503, ResponseBody.create(json, "{\"errorCode\":1,\"errorMessage\":\"busy\"}")), wrapper)
        // A 2xx without a body completes nothing and still succeeds.
        call.handleResponse(Response.success<Boards>(null), wrapper)

        // No "pre", because handleResponse is called without enqueueing; the bodiless 2xx gives
        // post true with no response event.
        assertEquals(listOf("post false", "post false", "post true"), heard.events)
        assertEquals(listOf("404 $defaultMessage", "503 $defaultMessage"), heard.errors.map {
            // None of the three is an ErrorResponseException, only the plain ApiException.
            assertFalse(it is ErrorResponseException)
            (it as ApiException).statusCode.toString() + " " + it.errorMessage
        })
    }

    @Test
    fun noNetworkSendsNoRequest() {
        val context = ConfigHolder.context!!
        // No active network info means the device reads as offline.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

        val boards = Heard<Boards>()
        api.boards(base).enqueueWithHandler(boards, boards.handler)
        val log = Heard<JackpotResponse>()
        ApiClient.getInstance().create(JackpotApi.ENDPOINT).postLogs("", JackpotBody(emptyMap(), mapOf<String, Any>("a" to 1)))
            .enqueue(context, log, log.record)
        // The sleep lets background work finish, and idle runs what it posted to the main thread.
        Thread.sleep(200)
        Harness.idle()

        // With no network the boards call gets no "pre", then post false and an error with status
        // 99999, code 0 and the default message.
        assertEquals(listOf("post false", "error 99999 0 $defaultMessage"), boards.events)
        assertEquals(listOf("post false"), log.events)
        assertTrue(log.errors.single() is NetworkDisconnectedException)
        // The server received no logs, so no request went out.
        assertEquals(0, server.logCount())
    }

    @Test
    fun unauthorizedSignsOutAndOnlyServerMessagesAreShown() {
        var signedIn = false
        NaverLoginFacade.login(ConfigHolder.context!!) { signedIn = it }
        Harness.waitUntil { PopupManager.currentUser != null }
        assertTrue(signedIn)

        // A 401 response error signs out and clears the current user.
        ErrorHandler().processException(ErrorResponseException(401, 401, "로그인이 필요합니다."))
        assertFalse(NaverLoginFacade.isLoggedIn(ConfigHolder.context!!))
        assertEquals(null, PopupManager.currentUser)

        // A plain ApiException is shown with the default message rather than its own text
        // "internal".
        ErrorHandler().processException(ApiException(500, 90000, "internal"))
        Harness.idle()
        assertEquals(defaultMessage, ShadowToast.getTextOfLatestToast())
    }

    private interface ResultApi {
        fun boards(): ApiCall<Result<Boards>>
    }

    @Test
    fun resultWrapperIsPeeledForTheConverter() {
        // The generic return type is ApiCall<Result<Boards>>.
        val type = ResultApi::class.java.getMethod("boards").genericReturnType
        val adapter = ApiCallAdapterFactory(NetworkConfig.DEFAULT).get(type, emptyArray(), Retrofit.Builder().baseUrl(server.url() + "/").build())
        // The response type is Boards: both the ApiCall and the Result wrapper are removed before
        // the converter is chosen.
        assertEquals(Boards::class.java, adapter!!.responseType())
    }
}
