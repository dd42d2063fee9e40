/*
 * Holds a message and duration until run, then shows them as a snackbar with a no-op action.
 */
package app.analytics3

internal class ShowMessageRunnable(val presenter: PromptPresenter, val message: CharSequence, val duration: Int): Runnable {
    override fun run() = presenter.showSnackbar(message, duration, NoOpUnitAction)
}
