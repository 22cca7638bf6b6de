/*
 * Single-method listener that receives a boolean login result.
 */
package com.navercorp.navergamesdk.nidadapter

interface LoginResultListener {
    fun onResult(result: Boolean)
}
