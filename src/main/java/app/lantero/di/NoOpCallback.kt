/*
 * Callback that takes no arguments and does nothing when called.
 */
package app.lantero.di

object NoOpCallback : Function0<Unit> {
    override fun invoke() {}
}
