package app.nng

import android.app.Activity
import android.content.Context
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import com.navercorp.nng.android.core.api.entity.WebViewCall
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import d.ApiClient
import app.api.ApiCall
import q.ArticleEndpoint
import q.EndpointHolder
import x.ServiceType

/**
 * Each call builds a fresh endpoint proxy from the shared ApiClient, so no endpoint state is kept
 * between calls.
 */
class NngCommunityApi : NngBase() {

    companion object

    /**
     * Picks the logged-in request when the login facade reports a session, otherwise the anonymous
     * one; both target the NNG service config.
     */
    fun getBoards(context: Context):ApiCall<Boards>?{
        return with(ApiClient.getInstance().create(EndpointHolder.Companion)) {
            if(NaverLoginFacade.isLoggedIn(context))
                requestBoardsWithLogin(api.getConfig(ServiceType.NNG).service)
            else
                requestBoards(api.getConfig(ServiceType.NNG).service)
        }
    }

    /**
     * The activity argument is not used; only boardId and the NNG service config reach the
     * endpoint.
     */
    fun requestWebViewCall(activity: Activity, boardId:Long): WebViewCall {
        return with(ApiClient.getInstance().create(ArticleEndpoint.Companion)){
            getWebViewCall(api.getConfig(ServiceType.NNG).service, boardId)
        }
    }


}
