package app.renlavia.ui

/**
 * Failure handler for loadTripPoints. The value must be a Throwable, or the cast throws
 * ClassCastException.
 */
class LoadErrorConsumer<T>(
    private val presenter: TripPointPresenter,
    private val shouldLogAnalytics: Boolean
) : uc.d_2<T> {

    override fun accept(value: T) {
        val t = value as Throwable
        presenter.loadDisposables.e()

        val retry = LoadRetry(
            presenter = presenter,
            shouldLogAnalytics = shouldLogAnalytics
        )
        // The retry reruns the same load with the same analytics flag.
        presenter.errors.handleError(t, retry)
    }
}
