/*
 * Declares the log server's upload call, with a companion that ApiClient.create reads for the
 * interface type, host and scheme.
 */
package jackpotapi

import app.api.ApiCall
import app.api.ServerHost
import com.navercorp.nng.android.core.api.entity.JackpotBody
import com.navercorp.nng.android.core.api.entity.JackpotResponse
import network.ApiEndpoint
import network.Scheme
import remote.ServerConfigProvider
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The log server (batch and direct sends); pathSuffix is "", "/stage" or "/test".
 */
interface JackpotApi {

    /**
     * Encoded, so "/stage" keeps its slash: the path becomes jackpot/logs/stage, or jackpot/logs
     * for an empty suffix.
     */
    @POST("jackpot/logs{suffix}")
    fun postLogs(@Path("suffix", encoded = true) pathSuffix: String, @Body body: JackpotBody): ApiCall<JackpotResponse>

    companion object ENDPOINT : ServerConfigProvider<JackpotApi> {
        override fun getType(): Class<JackpotApi> = JackpotApi::class.java
        override fun getEndpoint(): ApiEndpoint = ServerHost.JACKPOT
        override fun getScheme(): Scheme = Scheme.HTTPS
    }
}
