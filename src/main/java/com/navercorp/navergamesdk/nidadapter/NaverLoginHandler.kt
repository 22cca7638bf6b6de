package com.navercorp.navergamesdk.nidadapter

class NaverLoginHandler {
    var executor: LoginExecutor? = null
    var onLoggedInListener: ((Boolean) -> Unit)? = null
    var callbacks = ArrayList<((Boolean) -> Unit)?>()

    fun attachExecutor(executor: LoginExecutor) {
        this.executor = executor
    }

    fun addCallback(loginResultListener: ((Boolean) -> Unit)?) {
        if (loginResultListener != null) {
            callbacks.add(loginResultListener)
        }
    }

    fun executeLogin(callback: (Boolean) -> Unit) {
        executor?.login(callback)
    }

    fun logout() {
        executor?.logout()
    }

    /**
     * Only a successful refresh runs the executor; a failure is told to the listeners at once.
     */
    fun onTokenRefreshed(success: Boolean) {
        if (!success) {
            onLoggedIn(false)
            return
        }

        // the executor's own result is not forwarded; listeners get the token result
        executeLogin {
            onLoggedIn(success)
        }
    }

    /**
     * Queued callbacks fire once and are then dropped; the persistent listener fires on every
     * result.
     */
    fun onLoggedIn(success: Boolean) {
        onLoggedInListener?.invoke(success)

        for (callback in callbacks) {
            callback?.invoke(success)
        }

        callbacks.clear()
    }
}
