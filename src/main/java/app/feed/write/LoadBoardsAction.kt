package app.feed.write

import appconfig.ConfigHolder
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import endpoints.EndpointHolder
import network.ApiClient
import serviceconfig.ServiceType

internal class LoadBoardsAction(
    private val fragment: FeedWriteFragment,
    private val boardId: Int
) : Function0<Unit?> {

    override fun invoke(): Unit? {
        val config = ConfigHolder.config
        val activity = fragment.parentActivity
        val service =
            ApiClient.serviceFactory()
                .create(EndpointHolder)
        // Logged-in users get the login variant of the board list, others the public one; both use
        // the NNG base URL.
        val call =
            if (NaverLoginFacade.isLoggedIn(activity)) service.loginBoards(
                config.forType(
                    ServiceType.NNG
                ).baseUrl
            ) else {
                service.boards(config.forType(ServiceType.NNG).baseUrl)
            }
        // Returns null when no call was built, so the callback never runs in that case.
        return call?.enqueueWithHandler(
            WriteableBoardsCallback(
                fragment,
                boardId
            ), WriteErrorCallback())
    }
}
