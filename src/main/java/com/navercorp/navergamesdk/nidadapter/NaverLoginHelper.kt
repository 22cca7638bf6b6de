/*
 * Drives sign-in, sign-out and token refresh through the a_2.a calls, and funnels each login or
 * refresh result into one NaverLoginHandler kept in the companion object. On success, that handler
 * runs the LoginExecutor first and notifies the listener and queued callbacks only once the
 * executor calls back. initialize must run first, because instance and the handler exist only
 * after its posted block runs.
 */
package com.navercorp.navergamesdk.nidadapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.CookieManager

import com.navercorp.nid.oauth.g_2
import com.navercorp.nid.oauth.h_2
import com.navercorp.nid.oauth.l_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import r4.a_2

/**
 * NaverLogin OAuthLogin API 를 직접 사용
 */
class NaverLoginHelper {
    fun login(context: Context, callback: ((Boolean) -> Unit)?) {
        // Chooses the argument to a_2.a.A from the current state: true for NEED_LOGIN or
        // NEED_INIT, and false for OK or any other value.
        when (a_2.a.l()) {
            h_2.NEED_LOGIN -> a_2.a.A(true)
            h_2.NEED_INIT -> a_2.a.A(true)
            else -> a_2.a.A(false)
        }

        // Queued before sign-in starts so that the result delivered through notifyHandler finds
        // it; a null callback is not queued.
        naverLoginHandler.addCallback(callback)
        a_2.a.b(context, object : l_2 {
            override fun onSuccess() {
                notifyHandler(true)
            }

            override fun a(errorCode: Int, message: String) {
                notifyHandler(false)
            }

            override fun b(httpStatus: Int, message: String) {
                notifyHandler(false)
            }
        })
    }

    fun logout(context: Context) {
        a_2.a.u()
        clearCookies(context)
        naverLoginHandler.logout()
        // Passing false tells queued callbacks and the listener that no one is signed in.
        naverLoginHandler.onTokenRefreshed(false)
    }

    fun executeLogin(callback: (Boolean) -> Unit) {
        naverLoginHandler.executeLogin(callback)
    }

    fun refreshToken(context: Context, callback: (Boolean) -> Unit) {
        Log.d("TEST", "requestRefreshToken")

        // Runs on an IO thread, so notifyHandler and callback, and with them the executor and
        // listeners, are invoked off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val instance = g_2()
            val tokenRefreshed = instance.m()
            notifyHandler(tokenRefreshed)
            callback(true)
        }
    }

    fun loginIfNeeded(context: Context, callback: ((Boolean) -> Unit)?) {
        // The signed-in case answers at once on the calling thread without reaching the handler,
        // so onLoggedInListener is not called.
        if (isLoggedIn(context)) {
            callback?.invoke(true)
        } else {
            login(context, callback)
        }
    }

    fun refreshTokenIfPossible(
        context: Context,
        callback: (Boolean) -> Unit,
    ) {
        if (canRefresh(context)) {
            refreshToken(context) {
                callback(it)
            }
        } else {
            callback(false)
        }
    }

    private fun clearCookies(context: Context) {
        // Removes all WebView cookies with no completion callback, then flush writes the cookie
        // store to persistent storage.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    val tag = "NaverLoginHelper"

    private fun notifyHandler(success: Boolean) {
        // Exceptions thrown synchronously by onTokenRefreshed, the executor's login call or the
        // listeners are logged under tag and go no further, so login and refresh callers never see
        // them.
        try {
            naverLoginHandler.onTokenRefreshed(success)
        } catch (e: Exception) {
            Log.d(tag, e.toString())
        }
    }

    fun isLoggedIn(context: Context): Boolean {
        return a_2.a.l() == h_2.OK
    }

    fun canRefresh(context: Context): Boolean {
        return true
    }

    fun getAccessToken(): String {
        return a_2.a.c() ?: ""
    }

    companion object {

        var instance: NaverLoginHelper? = null
            get() {
                if (field == null) {
                    throw IllegalStateException("Not Initialized NaverLogin")
                }
                return field
            }
            private set
        /**
         * Shared by every instance and used by every result path; reading it before initialize's
         * posted block runs throws.
         */
        private lateinit var naverLoginHandler: NaverLoginHandler
        fun initialize(
            context: Context,
            client: String,
            secret: String,
            afterLoginProcessor: LoginExecutor,
            onLoggedInListener: ((Boolean) -> Unit)?
        ) {
            // Posting defers setup to the main thread even when initialize is called there, so
            // setup completes only after the current call returns.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                val instance = NaverLoginHelper()
                naverLoginHandler = NaverLoginHandler().apply {
                    executor = afterLoginProcessor
                    this.onLoggedInListener = onLoggedInListener
                }

                a_2.a.p(
                    context,
                    client,
                    secret,
                    "nng"
                )

                this.instance = instance
            }
        }
    }

}
