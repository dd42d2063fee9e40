/*
 * A no-argument action that does nothing, used as a default dismiss callback.
 */
package app.analytics3

object EmptyDismissAction : () -> Unit {
    override fun invoke() = Unit
}
