package app.endpoint

import app.api.ApiCall
import app.api.ServerHost
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser
import network.ApiClient
import network.ApiEndpoint
import network.Scheme
import remote.ServerConfigProvider
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * The lounge, and the signed-in user in it (join state, restriction) that the sign-in flow loads
 * into PopupManager.currentUser.
 */
interface LoungeEndpoint {

    /** Asked by the join prompt's join button, for the signed-in user: the server joins them. */
    @Headers(ApiClient.SIGNED_IN)
    @GET("lounges/{loungeId}")
    fun getLounge(@Path("loungeId") loungeId: String): ApiCall<SimpleLounge>

    /**
     * No base path: the lounge id follows the host directly, unlike the calls under sdk_lounge.
     * CurrentUserLoader asks this after each sign-in or refresh.
     */
    @Headers(ApiClient.SIGNED_IN)
    @GET("lounges/{loungeId}/users/me")
    fun getUser(@Path("loungeId") loungeId: String): ApiCall<SimpleUser>

    companion object : ServerConfigProvider<LoungeEndpoint> {
        override fun getType(): Class<LoungeEndpoint> = LoungeEndpoint::class.java
        override fun getEndpoint(): ApiEndpoint = ServerHost.NNG_API
        override fun getScheme(): Scheme = Scheme.HTTPS
    }
}
