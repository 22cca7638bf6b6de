/*
 * Lets a plain callback serve as an Activatable, running it on activate.
 */
package app.community.flow

import app.screen.BaseStackView

class CallbackAdapter(private val callback: () -> Unit) : BaseStackView.Activatable {
    override fun activate() {
        callback.invoke()
    }
}
