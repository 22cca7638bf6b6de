/*
 * A (Boolean) -> Unit that ignores its argument and passes its bound lounge to onSelect.
 */
package app.community.flow

import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge

class LoungeAction(private val onSelect: (lounge: SimpleLounge) -> Unit, private val lounge: SimpleLounge) :
    (Boolean) -> Unit {
    override fun invoke(check: Boolean) {
        onSelect(lounge)
    }
}
