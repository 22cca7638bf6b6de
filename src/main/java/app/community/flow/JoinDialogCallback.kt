/*
 * On a true result, requests an access token whose result goes to JoinCheckAction; false does
 * nothing.
 */
package app.community.flow

import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade

class JoinDialogCallback(private val callback: () -> Unit) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            NaverLoginFacade.requestAccessToken(JoinCheckAction(callback))
        }
    }
}
