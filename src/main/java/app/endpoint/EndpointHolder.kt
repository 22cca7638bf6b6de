package app.endpoint

import app.api.ApiCall
import app.api.ServerHost
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthority
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import network.ApiClient
import network.ApiEndpoint
import network.Scheme
import remote.ServerConfigProvider
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The community API: boards, feeds, a feed's board authority and the banner home. baseUrl is the
 * service's ServiceConfig.Entry.baseUrl.
 */
interface EndpointHolder {

    /**
     * The base path goes in encoded, so its slashes stay as they are. For example, "sdk_lounge/L1"
     * gives "sdk_lounge/L1/boards". Without the signed-in header, the boards the user may write to
     * are left out.
     */
    @GET("{base}/boards")
    fun boards(@Path("base", encoded = true) baseUrl: String): ApiCall<Boards>

    /** Also lists the boards the signed-in user may write to. */
    @Headers(ApiClient.SIGNED_IN)
    @GET("{base}/boards")
    fun boardsWithLogin(@Path("base", encoded = true) baseUrl: String): ApiCall<Boards>

    /**
     * One page of the board's feeds (board 0: every board) in the given order; page is the
     * cursor of Page.next, empty for the first page.
     */
    @GET("{base}/boards/{boardId}/feeds")
    fun feeds(
        @Path("base", encoded = true) baseUrl: String,
        @Path("boardId") boardId: Int,
        @Query("order") order: String,
        @QueryMap page: Map<String, String>?
    ): ApiCall<Feeds>

    /** Member-only boards show their feeds to the signed-in members only. */
    @Headers(ApiClient.SIGNED_IN)
    @GET("{base}/boards/{boardId}/feeds")
    fun feedsWithLogin(
        @Path("base", encoded = true) baseUrl: String,
        @Path("boardId") boardId: Int,
        @Query("order") order: String,
        @QueryMap page: Map<String, String>?
    ): ApiCall<Feeds>

    /** The authority of the board the feed is in; a feed that is gone answers 404. */
    @GET("{base}/feeds/{feedId}/authority")
    fun getBoardAuthority(@Path("base", encoded = true) baseUrl: String, @Path("feedId") feedId: Long): ApiCall<BoardAuthority>

    /**
     * Asked without the signed-in header.
     */
    @GET("{base}/banners")
    fun banners(@Path("base", encoded = true) baseUrl: String): ApiCall<BannerResponse>

    companion object : ServerConfigProvider<EndpointHolder> {
        override fun getType(): Class<EndpointHolder> = EndpointHolder::class.java
        // Every call here goes to the API host; a feed's article page is on the web host
        // (ArticleEndpoint).
        override fun getEndpoint(): ApiEndpoint = ServerHost.NNG_API
        override fun getScheme(): Scheme = Scheme.HTTPS
    }
}
