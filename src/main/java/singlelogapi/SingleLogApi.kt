package singlelogapi

import app.api.ApiCall
import app.api.ServerHost
import com.navercorp.nng.android.core.api.entity.JackpotBody
import network.ApiEndpoint
import network.Scheme
import remote.ServerConfigProvider
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The single log API, which gets a copy of each direct send; its answer has no body to read.
 */
interface SingleLogApi {

    /**
     * The answer is Void, so any body is discarded; only success or failure matters.
     */
    @POST("logs/single")
    fun postSingle(@Body body: JackpotBody): ApiCall<Void>

    companion object ENDPOINT : ServerConfigProvider<SingleLogApi> {
        override fun getType(): Class<SingleLogApi> = SingleLogApi::class.java
        // A different host from JackpotApi, so the copy goes to a separate server.
        override fun getEndpoint(): ApiEndpoint = ServerHost.NNG_ANALYTICS_API
        override fun getScheme(): Scheme = Scheme.HTTPS
    }
}
