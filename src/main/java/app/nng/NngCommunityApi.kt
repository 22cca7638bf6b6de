/*
 * Builds API calls for the NNG community: a board listing and an article web-view call, both aimed
 * at the NNG base URL in the service config that NngBase captured at construction. The endpoint
 * interfaces are created through ApiClient.getInstance() on every call.
 */
package app.nng

import android.app.Activity
import android.content.Context
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import com.navercorp.nng.android.core.api.entity.WebViewCall
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import network.ApiClient
import app.api.ApiCall
import app.endpoint.ArticleEndpoint
import app.endpoint.EndpointHolder
import app.config.ServiceType

class NngCommunityApi : NngBase() {

    companion object

    fun getBoards(context: Context):ApiCall<Boards>?{
        return with(ApiClient.getInstance().create(EndpointHolder)) {
            // The login check runs on each call. Logged-in users get boardsWithLogin and others
            // get boards, so the choice follows the current login state.
            if(NaverLoginFacade.isLoggedIn(context))
                boardsWithLogin(serviceConfig.forType(ServiceType.NNG).baseUrl)
            else
                boards(serviceConfig.forType(ServiceType.NNG).baseUrl)
        }
    }

    /**
     * The activity argument is not used; only feedId and the NNG service config reach the
     * endpoint.
     */
    fun requestWebViewCall(activity: Activity, feedId:Long): WebViewCall {
        return with(ApiClient.getInstance().create(ArticleEndpoint)){
            webViewCall(serviceConfig.forType(ServiceType.NNG).baseUrl, feedId)
        }
    }


}
