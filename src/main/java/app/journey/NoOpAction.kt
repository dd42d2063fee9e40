/*
 * Reusable zero-argument action that does nothing and returns Unit.
 */
package app.journey

object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
