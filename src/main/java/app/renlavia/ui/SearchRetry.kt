/*
 * Retries a failed save by calling searchTripPoints with the same trip.
 */
package app.renlavia.ui

import app.cyrarix.Trip2

class SearchRetry(
    private val presenter: TripPointPresenter,
    private val query: Trip2
) : Runnable {

    override fun run() {
        presenter.searchTripPoints(query)
    }
}
