package network

import app.apicall.ApiCallAdapterFactory
import app.config.ConfigHolder
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import remote.ServerConfigProvider
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Builds the endpoint interfaces: `ApiClient.getInstance().create(SomeEndpoint)`, where the
 * endpoint's companion is its ServerConfigProvider. Every call builds a fresh Retrofit, so the
 * host is read anew each time; the HTTP client is shared.
 */
class ApiClient private constructor() {

    companion object {
        /**
         * Put on the endpoint methods that run for the signed-in user, as `@Headers(SIGNED_IN)`:
         * such requests carry the access token the sign-in adapter gives.
         */
        const val SIGNED_IN = "Signed-In: true"
        /**
         * Must equal the name part of SIGNED_IN, or the marker is neither found nor removed.
         */
        private const val SIGNED_IN_NAME = "Signed-In"

        private val instance = ApiClient()

        fun getInstance(): ApiClient = instance
    }

    private val options = NetworkConfig.DEFAULT

    /**
     * One client shared by every endpoint, so connections are pooled across them.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(options.connectTimeoutMillis, TimeUnit.MILLISECONDS)
        .readTimeout(options.readTimeoutMillis, TimeUnit.MILLISECONDS)
        .writeTimeout(options.writeTimeoutMillis, TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(options.retryOnConnectionFailure)
        .addInterceptor(Interceptor { chain ->
            val request = chain.request()
            if (request.header(SIGNED_IN_NAME) == null) {
                return@Interceptor chain.proceed(request)
            }
            // Signed out, the request goes without a token and the server refuses it.
            val builder = request.newBuilder().removeHeader(SIGNED_IN_NAME)
            // ConfigHolder.context is null until initSdk runs; the request then goes without a
            // token.
            val context = ConfigHolder.context
            if (context != null && NaverLoginFacade.isLoggedIn(context)) {
                // The token is read on each request, so a renewed token is used at once.
                builder.header("Authorization", "Bearer " + NaverLoginFacade.getAccessToken(context))
            }
            chain.proceed(builder.build())
        })
        .build()

    /**
     * The endpoint's host may name its scheme itself (a server set up for this machine does);
     * otherwise the provider's scheme is used.
     */
    fun <T> create(provider: ServerConfigProvider<T>): T {
        val endpoint = provider.getEndpoint()
        // Trailing slashes are trimmed so exactly one is added below, which Retrofit requires of a
        // base URL.
        val host = endpoint.baseUrl.trimEnd('/')
        val baseUrl = if (host.contains("://")) host else provider.getScheme().name.lowercase() + "://" + host
        return Retrofit.Builder()
            .baseUrl("$baseUrl/")
            .client(httpClient)
            .addCallAdapterFactory(ApiCallAdapterFactory(options))
            .addConverterFactory(endpoint.config.converterFactory)
            .build()
            .create(provider.getType())
    }
}
