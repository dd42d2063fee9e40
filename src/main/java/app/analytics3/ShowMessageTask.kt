/*
 * Defers a snackbar with the given message and duration, using a no-op action.
 */
package app.analytics3

internal class ShowMessageTask(val presenter: PromptPresenter, val message: CharSequence, val duration: Int): Runnable {
    override fun run() = presenter.showSnackbar(message, duration, NoOpUnitAction)
}
