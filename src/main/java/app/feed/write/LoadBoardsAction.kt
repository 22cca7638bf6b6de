/*
 * Fetches the boards the user can write to and passes the result to WriteableBoardsCallback with
 * the requested board id, with WriteErrorCallback handling failures.
 */
package app.feed.write

import app.config.ConfigHolder
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import app.endpoint.EndpointHolder
import network.ApiClient
import app.config.ServiceType

internal class LoadBoardsAction(
    private val fragment: FeedWriteFragment,
    private val boardId: Int
) : () -> Unit? {

    override fun invoke(): Unit? {
        val config = ConfigHolder.serviceConfig
        val activity = fragment.parentActivity
        val service =
            ApiClient.getInstance()
                .create(EndpointHolder)
        // Logged-in users get the login variant of the boards endpoint; both variants use the base
        // URL configured for ServiceType.NNG.
        val call =
            if (NaverLoginFacade.isLoggedIn(activity)) service.boardsWithLogin(
                config.forType(
                    ServiceType.NNG
                ).baseUrl
            ) else {
                service.boards(config.forType(ServiceType.NNG).baseUrl)
            }
        return call?.enqueueWithHandler(
            WriteableBoardsCallback(
                fragment,
                boardId
            ), WriteErrorCallback())
    }
}
