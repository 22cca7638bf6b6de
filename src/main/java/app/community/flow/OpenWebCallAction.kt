/*
 * Gets a web view call for a feed from the API held in the shared ref, which is read at invoke
 * time, and opens its URL through PopupManager, optionally in a new window.
 */
package app.community.flow

import android.app.Activity
import app.nng.NngCommunityApi
import com.navercorp.nng.android.core.api.entity.WebViewCall
import kotlin.jvm.internal.Ref

class OpenWebCallAction(
    private val ref: Ref.ObjectRef<NngCommunityApi>,
    private val activity: Activity,
    private val feedId: Long,
    private val openInNewWindow: Boolean
) : () -> Unit {

    override fun invoke() {
        val call: WebViewCall = ref.element.requestWebViewCall(activity, feedId)
        PopupManager.showPopupOrDialog(activity, call.url, openInNewWindow)
    }
}
