/*
 * Retrofit call adapter that wraps each Call in an ApiCall carrying the shared NetworkConfig; its
 * response type and flags are worked out by ApiCallAdapterFactory.
 */
package app.apicall

import app.api.ApiCall
import network.NetworkConfig
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class ApiCallAdapter<T : Any>(
    private val responseType: Type,
    private val isResult: Boolean,
    private val isUnwrapped: Boolean,
    private val apiOptions: NetworkConfig,
) : CallAdapter<T, ApiCall<T>> {
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<T>): ApiCall<T> = ApiCall(
        originalCall = call,
        apiOptions = apiOptions,
    )
}
