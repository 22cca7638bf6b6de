package app.community.flow

import app.api.EmptyApiCallback
import app.api2.ErrorHandler
import app.config.ConfigHolder
import app.config.ServiceType
import app.endpoint.LoungeEndpoint
import com.navercorp.navergamesdk.nidadapter.LoginExecutor
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser
import network.ApiClient

/**
 * The SDK's LoginExecutor (handed to NaverLoginFacade.initialize): after a sign-in or token
 * refresh it loads the signed-in user of the session's lounge into PopupManager.currentUser and
 * reports whether that worked; on logout the user is cleared.
 */
object CurrentUserLoader : LoginExecutor {

    override fun login(callback: (Boolean) -> Unit) {
        // forType throws when NNG is not configured, so this needs the config from init.
        val loungeId = ConfigHolder.serviceConfig.forType(ServiceType.NNG).loungeId
        ApiClient.getInstance().create(LoungeEndpoint).getUser(loungeId).enqueueWithHandler(
            object : EmptyApiCallback<SimpleUser>() {
                override fun onComplete(response: SimpleUser) {
                    // The user is stored before the callback, so whoever hears true can read it.
                    PopupManager.currentUser = response
                    callback(true)
                }
            },
            object : ErrorHandler() {
                override fun handleApiError(statusCode: Int, errorCode: Int, errorMessage: String) {
                    super.handleApiError(statusCode, errorCode, errorMessage)
                    // The shared handling runs first. The current user is left as it was, not
                    // cleared.
                    callback(false)
                }
            }
        )
    }

    override fun logout() {
        PopupManager.currentUser = null
    }
}
