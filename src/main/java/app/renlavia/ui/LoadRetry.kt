/*
 * Retries a trip load by calling loadTripPoints with the stored flag.
 */
package app.renlavia.ui

class LoadRetry(
    private val presenter: TripPointPresenter,
    private val shouldLogAnalytics: Boolean
) : Runnable {

    override fun run() {
        presenter.loadTripPoints(shouldLogAnalytics)
    }
}
