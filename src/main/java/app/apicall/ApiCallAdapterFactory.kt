/*
 * Retrofit asks this factory about each service method's return type and picks an adapter:
 * WebViewCall goes to WebViewCallAdapter, ApiCall goes to ApiCallAdapter, and any other type is
 * declined. For ApiCall it reads the single type argument. When that argument is Response<Foo> or
 * Result<Foo>, it peels off one more layer so Retrofit converts the body as Foo. The isUnwrapped
 * and isResult flags record which wrapper was found.
 */
package app.apicall

import app.api.ApiCall
import com.navercorp.nng.android.core.api.entity.WebViewCall
import network.NetworkConfig
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result
import retrofit2.Retrofit
import app.webview.WebViewCallAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiCallAdapterFactory(private val apiOptions: NetworkConfig) : CallAdapter.Factory() {
    companion object {}

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val rawType: Class<*> = CallAdapter.Factory.getRawType(returnType)

        // Returning null tells Retrofit to try the next registered call adapter factory for this
        // return type.
        if (rawType != ApiCall::class.java && rawType != WebViewCall::class.java) {
            return null
        }

        // WebViewCall의 경우 기존 WebViewCallAdapter 사용
        if (rawType == WebViewCall::class.java) {
            return WebViewCallAdapter(retrofit, WebViewCall::class.java)
        }

        // A raw ApiCall has no type argument to convert the body into, so it is rejected.
        if (returnType !is ParameterizedType) {
            throw IllegalStateException("ApiCall must have generic type (e.g., ApiCall<ResponseBody>)")
        }

        var responseType = CallAdapter.Factory.getParameterUpperBound(0, returnType)
        val responseRawType = CallAdapter.Factory.getRawType(responseType)
        // Example: ApiCall<User> leaves User with isUnwrapped true; ApiCall<Response<User>> gives
        // User with isUnwrapped false; ApiCall<Result<User>> gives User with isResult true.
        var isUnwrapped = true
        var isResult = false
        if (responseRawType == Response::class.java) {
            if (responseType !is ParameterizedType) {
                throw IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>")
            }
            responseType = CallAdapter.Factory.getParameterUpperBound(0, responseType)
            isUnwrapped = false
        } else if (responseRawType == Result::class.java) {
            if (responseType !is ParameterizedType) {
                throw IllegalStateException("Result must be parameterized as Result<Foo> or Result<? extends Foo>")
            }
            responseType = CallAdapter.Factory.getParameterUpperBound(0, responseType)
            isResult = true
            isUnwrapped = false
        }

        return ApiCallAdapter<Any>(responseType, isResult, isUnwrapped, apiOptions)
    }
}
