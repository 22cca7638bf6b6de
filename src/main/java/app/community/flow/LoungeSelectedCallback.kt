/*
 * Runs callback whenever a lounge is selected, whichever lounge it is.
 */
package app.community.flow

import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge

class LoungeSelectedCallback(private val callback: () -> Unit) : (SimpleLounge) -> Unit {
    override fun invoke(lounge: SimpleLounge) {
        callback.invoke()
    }
}
