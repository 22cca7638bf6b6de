/*
 * Declares the Retrofit call that posts a feed. Its companion resolves the call against the NNG
 * API host over HTTPS through ServerConfigProvider.
 */
package app.endpoint

import app.api.ApiCall
import app.api.ServerHost
import com.navercorp.nng.android.sdk.api.entity.community.FeedDetail
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import network.ApiClient
import network.ApiEndpoint
import network.Scheme
import remote.ServerConfigProvider
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Writes a feed as the signed-in user: menuId is its board, contents its text and photos.
 */
interface FeedWrite {

    /**
     * encoded = true leaves baseUrl unescaped, so a value like sdk_lounge/{loungeId} keeps its
     * slash as a path separator instead of becoming %2F.
     */
    @Headers(ApiClient.SIGNED_IN)
    @POST("{base}/feeds")
    fun writeFeed(@Path("base", encoded = true) baseUrl: String, @Body feed: FeedDetail?): ApiCall<FeedWriteResponse>

    companion object : ServerConfigProvider<FeedWrite> {
        override fun getType(): Class<FeedWrite> = FeedWrite::class.java
        override fun getEndpoint(): ApiEndpoint = ServerHost.NNG_API
        override fun getScheme(): Scheme = Scheme.HTTPS
    }
}
