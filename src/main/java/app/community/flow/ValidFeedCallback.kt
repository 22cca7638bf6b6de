/*
 * Runs onValid only for a positive feed id; for example, 0 or -1 does nothing.
 */
package app.community.flow

import app.api.EmptyApiCallback
import com.navercorp.nng.android.sdk.api.entity.community.FeedId

class ValidFeedCallback(private val onValid: () -> Unit) : EmptyApiCallback<FeedId>() {

    override fun onComplete(data: FeedId) {
        if (data.feedId > 0) {
            onValid.invoke()
        }
    }
}
