/*
 * Exposes login, logout, token refresh and token lookup as static calls. Each forwards to the
 * shared NaverLoginHelper instance, except isLoggedIn, which checks state directly. initialize
 * must run first, and its setup finishes later on the main thread. Until then the instance getter
 * throws IllegalStateException, so the ?. calls below throw rather than being skipped.
 */
package com.navercorp.navergamesdk.nidadapter

import android.content.Context

import com.navercorp.nid.oauth.h_2

import r4.a_2

/**
 * 외부는 정적 메서드만 호출하면 됨
 */
class NaverLoginFacade {
    companion object {
        fun initialize(
            context: Context,
            client: String,
            secret: String,
            afterProcess: LoginExecutor,
            onLoggedInListener: ((Boolean) -> Unit)?
        ) {
            NaverLoginHelper.initialize(
                context,
                client,
                secret,
                afterProcess,
                onLoggedInListener
            )
        }

        fun isLoggedIn(context: Context): Boolean {
            // Reads state without touching the helper instance, so this works even before
            // initialize has finished.
            return h_2.OK == a_2.a.l()
        }

        fun login(context: Context, callback: ((Boolean) -> Unit)?) {
            NaverLoginHelper.instance?.login(context, callback)
        }

        fun logout(context: Context) {
            NaverLoginHelper.instance?.logout(context)
        }

        fun requestAccessToken(callback: (Boolean) -> Unit) {
            NaverLoginHelper.instance?.executeLogin(callback)
        }

        fun loginIfNeeded(context: Context, callback: ((Boolean) -> Unit)?) {
            NaverLoginHelper.instance?.loginIfNeeded(context, callback)
        }

        fun refreshTokenIfPossible(
            context: Context,
            callback: (Boolean) -> Unit
        ) {
            NaverLoginHelper.instance?.refreshTokenIfPossible(context, callback)
        }

        fun getAccessToken(context: Context): String {
            return NaverLoginHelper.instance?.getAccessToken() ?: ""
        }
    }
}
