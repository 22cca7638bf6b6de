/*
 * Pluggable step run after a successful sign-in, reporting through callback; also handles logout.
 */
package com.navercorp.navergamesdk.nidadapter

interface LoginExecutor {
    fun login(callback: (Boolean) -> Unit)
    fun logout()
}
