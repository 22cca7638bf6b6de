/*
 * Shared no-op action for places that need a callback but no effect.
 */
package app.community.flow

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
