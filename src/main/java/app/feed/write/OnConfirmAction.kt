/*
 * Adapts a no-argument action into a Boolean callback that ignores the flag.
 */
package app.feed.write

internal class OnConfirmAction(private val onConfirm: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) = onConfirm()
}
