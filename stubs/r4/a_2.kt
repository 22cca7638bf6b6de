// Stand-in for the sign-in SDK (a sign-in service, not rebuilt): its login object, reached as
// a_2.a. Login signs in at once with a new token of this client; nothing leaves the device.
package r4

import android.content.Context
import com.navercorp.nid.oauth.h_2
import com.navercorp.nid.oauth.l_2
import java.util.UUID

class a_2 private constructor() {
    private var clientId: String? = null
    private var accessToken: String? = null
    private var forceLogin = false

    /** Initializes the SDK with the client's id, secret and name. */
    fun p(context: Context, clientId: String, clientSecret: String, clientName: String) {
        this.clientId = clientId
    }

    /** The login state. */
    fun l(): h_2 = when {
        clientId == null -> h_2.NEED_INIT
        accessToken == null -> h_2.NEED_LOGIN
        else -> h_2.OK
    }

    /** Whether the next login must sign in anew. */
    fun A(force: Boolean) {
        forceLogin = force
    }

    /** Runs the login and reports to the callback. */
    fun b(context: Context, callback: l_2) {
        if (clientId == null) {
            callback.a(-1, "not initialized")
            return
        }
        if (forceLogin || accessToken == null) {
            accessToken = "$clientId.${UUID.randomUUID()}"
        }
        callback.onSuccess()
    }

    /** Logs out, dropping the token. */
    fun u() {
        accessToken = null
    }

    /** The access token, or null when signed out. */
    fun c(): String? = accessToken

    companion object {
        val a = a_2()
    }
}
