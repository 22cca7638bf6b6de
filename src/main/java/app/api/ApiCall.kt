/*
 * Runs a Retrofit call and reports its outcome through an ApiCallback.CallbackWrapper. The
 * sequence is a connectivity check, then preExecute, then either a completed body or an error,
 * then postExecute with a success flag. enqueue and enqueueWithHandler differ only in how they
 * check connectivity and where errors go. Both hand the asynchronous result to handleResponse or
 * notifyFailure. handleResponse maps HTTP status codes to completion or typed exceptions, and
 * extractApiMessage builds error text from the wrapped call's request.
 */
package app.api

import android.content.Context
import app.api2.ApiException
import app.api2.ErrorHandler
import app.api2.ErrorResponseException
import app.api2.NetworkDisconnectedException
import app.nng.util.NetworkUtility
import com.navercorp.nng.android.sdk.api.entity.error.ErrorResponse
import logging.TaggedLogger
import network.NetworkConfig
import json.GsonHolder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.config.ConfigHolder
import app.resources.R
import java.io.IOException
import java.util.concurrent.Executors

class ApiCall<T : Any> @JvmOverloads constructor(
    private val originalCall: Call<T>,
    isBackgroundOperation: Boolean = false,
    isUploadRequest: Boolean = false,
    apiOptions: NetworkConfig
) {

    companion object {
        private val logger = TaggedLogger.factory.create("ApiCall")
        private val executor = Executors.newScheduledThreadPool(3)

        /**
         * IOException becomes NetworkDisconnectedException; anything else becomes an ApiException
         * with both codes 0. The error is reported before postExecute(false).
         */
        fun <T : Any> notifyFailure(
            apiCall: ApiCall<T>,
            t: Throwable,
            wrapper: ApiCallback.CallbackWrapper<T>
        ) {
            wrapper.reportError(
                when (t) {
                    is IOException -> NetworkDisconnectedException(apiCall.extractApiMessage(t))
                    else -> ApiException(0, 0, apiCall.extractApiMessage(t))
                }
            )
            wrapper.reportPostExecute(false)
        }
    }

    // Describes the failed call by its underlying request, read via reflection
    fun extractApiMessage(t: Throwable?): String {
        // Falls back to this text when t or its message is null.
        var result = t?.message ?: "default Api exception message"
        try {
            // Reads private fields by name, so any failure (a missing field, or a null raw call)
            // is swallowed by the catch below and the throwable's message is kept.
            val rawCall = originalCall::class.java.getDeclaredField("rawCall")
            rawCall.isAccessible = true
            val rawCallObj = rawCall.get(originalCall)
            val originalRequest = rawCallObj::class.java.getDeclaredField("originalRequest")
            originalRequest.isAccessible = true
            val reqObj = originalRequest.get(rawCallObj)
            // Embeds the request's toString in the message.
            result = "Api exception message={$reqObj}"
        } catch (e: Exception) {
        }
        return result
    }

    fun enqueue(
        context: Context,
        callback: ApiCallback<T>,
        errorHandler: (Throwable) -> Unit
    ) {
        // errorHandler receives errors both directly below and through the wrapper's reportError.
        val callbackWrapper = ApiCallback.CallbackWrapper(callback, errorHandler)
        if (!NetworkUtility.instance.isNetworkConnectedTo(context)) {
            // When offline, postExecute(false) is reported without a preceding preExecute. The
            // error also bypasses reportError, so it is never posted to the main thread.
            callbackWrapper.reportPostExecute(false)
            errorHandler.invoke(NetworkDisconnectedException("Network not disconnected"))
            return
        }
        // When isExecuted() is true nothing is reported at all, so preExecute and postExecute are both
        // skipped.
        if (!originalCall.isExecuted()) {
            callbackWrapper.reportPreExecute()
            originalCall.enqueue(object : Callback<T> {
                override fun onFailure(call: Call<T>, t: Throwable) {
                    notifyFailure(this@ApiCall, t, callbackWrapper)
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    handleResponse(response, callbackWrapper)
                }
            })
        }
    }

    /**
     * Same flow as enqueue, but connectivity is checked without a Context and errors go to
     * ErrorHandler.processException.
     */
    fun enqueueWithHandler(
        callback: ApiCallback<T>,
        errorHandler: ErrorHandler
    ) {
        val callbackWrapper = ApiCallback.CallbackWrapper(callback, errorHandler::processException)

        if (!NetworkUtility.instance.isNetworkConnected()) {
            callbackWrapper.reportPostExecute(false)
            errorHandler.processException(NetworkDisconnectedException("Network not disconnected"))
            return
        }
        if (!originalCall.isExecuted()) {
            callbackWrapper.reportPreExecute()
            originalCall.enqueue(object : Callback<T> {
                override fun onFailure(call: Call<T>, t: Throwable) {
                    notifyFailure(this@ApiCall, t, callbackWrapper)
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    handleResponse(response, callbackWrapper)
                }
            })
        }
    }

    /**
     * Examples: a 204 with a null body reports no onComplete, only postExecute(true). A 2001 ends
     * with postExecute(false) and no error. A 404 whose JSON body has errorMessage reports an
     * ErrorResponseException. A 503 reports an ApiException carrying the default message.
     */
    fun handleResponse(
        response: Response<T>,
        callbackWrapper: ApiCallback.CallbackWrapper<T>
    ) {
        var success = true
        logger.logDebug("onResponse :: url (%s)", response.raw().request().url())
        logger.logDebug("onResponse :: code (%s)", response.code())
        logger.logDebug("onResponse :: body (%s)", response.body())
        when (response.code()) {
            in 200 until 300 -> {
                response.body()?.let {
                    callbackWrapper.reportComplete(it)
                }
            }
            ResultCode.SUCCESS_PRELOAD.value -> {
                success = false
            }
            else -> {
                success = false

                val responseError = response.errorBody()
                val generalErrorMessage: String =
                    ConfigHolder.context!!.resources.getString(R.string.apiErrorDefaultMessage)
                var exception = ApiException(response.code(), 0, generalErrorMessage)
                // The range is inclusive, so a 500 also has its body parsed.
                if (response.code() in 400 .. 500 && responseError != null) {
                    try {
                        val responseString = responseError.string()
                        if (!responseString.isNullOrEmpty()) {
                            val errorResponse = GsonHolder.gson.fromJson(responseString, ErrorResponse::class.java)
                            // A blank or unparsable body, or one without errorMessage, leaves the
                            // generic exception in place.
                            if (errorResponse != null && errorResponse.errorMessage.isNullOrEmpty().not()) {
                                exception = ErrorResponseException(
                                    response.code(),
                                    errorResponse.errorCode,
                                    errorResponse.errorMessage
                                )
                            }
                        }
                    } catch (e: Exception) {
                    } finally {
                        // Running in finally guarantees exactly one error report, even when
                        // reading or parsing the body throws.
                        callbackWrapper.reportError(exception)
                    }
                } else {
                    callbackWrapper.reportError(exception)
                }
            }
        }
        // Always the last report, after completion or error.
        callbackWrapper.reportPostExecute(success)
    }
}
