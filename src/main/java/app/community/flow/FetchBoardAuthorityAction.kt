/*
 * Requests a board's access authority for a feed from the NNG base URL and hands the result to
 * BoardAuthorityHandler, which runs callback or asks for login; errors go to
 * ArticleNotFoundHandler.
 */
package app.community.flow

import android.app.Activity
import app.api.ApiCall
import network.ApiClient
import app.endpoint.EndpointHolder
import app.nng.NngCommunityApi
import app.config.ServiceType
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthority
import kotlin.jvm.internal.Ref

class FetchBoardAuthorityAction(
    private val ref: Ref.ObjectRef<NngCommunityApi>,
    private val feedId: Long,
    private val activity: Activity,
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // Read at invoke time, so an API set into the shared ref after construction is used.
        val api = ref.element
        val baseUrl = api.serviceConfig.forType(ServiceType.NNG).baseUrl

        val call: ApiCall<BoardAuthority> = ApiClient.getInstance()
            .create(EndpointHolder)
            .getBoardAuthority(baseUrl, feedId)

        call.enqueueWithHandler(
            BoardAuthorityHandler(activity, callback),
            ArticleNotFoundHandler()
        )
    }
}
