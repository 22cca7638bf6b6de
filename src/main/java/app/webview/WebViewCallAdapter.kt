package app.webview

import com.navercorp.nng.android.core.api.entity.WebViewCall
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Adapts an endpoint method that returns WebViewCall: the call is never run, it only yields the
 * URL of its request, for a WebView to load.
 */
class WebViewCallAdapter(retrofit: Retrofit, type: Class<WebViewCall>) : CallAdapter<ResponseBody, WebViewCall> {

    /**
     * Retrofit needs a response type even though the call never runs.
     */
    override fun responseType(): Type = ResponseBody::class.java

    /**
     * call.request() builds the request without sending it; only its URL is kept.
     */
    override fun adapt(call: Call<ResponseBody>): WebViewCall = WebViewCall(call.request().url().toString())
}
