// Stand-in for the sign-in SDK (a sign-in service, not rebuilt): the login result callback.
package com.navercorp.nid.oauth

interface l_2 {
    fun onSuccess()

    /** The login failed in the SDK, with its error code. */
    fun a(errorCode: Int, message: String)

    /** The login failed at the sign-in server, with its HTTP status. */
    fun b(httpStatus: Int, message: String)
}
