package app.endpoint

import app.api.ServerHost
import com.navercorp.nng.android.core.api.entity.WebViewCall
import network.ApiEndpoint
import network.Scheme
import remote.ServerConfigProvider
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The community's web pages, as URLs for the WebView (no request is sent for them).
 */
interface ArticleEndpoint {

    /** The article page of a feed. */
    @GET("{base}/board/detail/{feedId}")
    fun webViewCall(@Path("base", encoded = true) baseUrl: String, @Path("feedId") feedId: Long): WebViewCall

    /**
     * The page loaded before an article when the user may be signed in: once it has loaded,
     * WebViewFragment hands it the token and the article's URL (window.nng.onLoadDetail).
     */
    @GET("sdk_lounge/landing")
    fun landing(): WebViewCall

    companion object : ServerConfigProvider<ArticleEndpoint> {
        override fun getType(): Class<ArticleEndpoint> = ArticleEndpoint::class.java
        /**
         * The web host rather than the API host, so a URL built here is a page for the WebView.
         */
        override fun getEndpoint(): ApiEndpoint = ServerHost.NNG_WEB
        override fun getScheme(): Scheme = Scheme.HTTPS
    }
}
