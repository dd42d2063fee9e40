/*
 * Handles a failed trip load by clearing the presenter's load disposables and reporting the error
 * with a LoadRetry that reloads using the same analytics flag.
 */
package app.renlavia.ui

class LoadErrorConsumer<T : Any>(
    private val presenter: TripPointPresenter,
    private val shouldLogAnalytics: Boolean
) : io.reactivex.rxjava3.functions.Consumer<T> {

    override fun accept(value: T) {
        val t = value as Throwable
        presenter.loadDisposables.clear()

        val retry = LoadRetry(
            presenter = presenter,
            shouldLogAnalytics = shouldLogAnalytics
        )
        presenter.errors.reportError(t, retry)
    }
}
