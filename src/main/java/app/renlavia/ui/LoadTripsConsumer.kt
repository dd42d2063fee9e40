/*
 * Handles a successful trip load by clearing the presenter's load disposables, optionally logging
 * a group-size bucket, and passing the list to showTrips.
 */
package app.renlavia.ui

import app.cyrarix.Trip2

class LoadTripsConsumer<T : Any>(
    private val presenter: TripPointPresenter,
    private val shouldLogAnalytics: Boolean
) : io.reactivex.rxjava3.functions.Consumer<T> {

    override fun accept(value: T) {
        @Suppress("UNCHECKED_CAST")
        val trips = (value as List<Trip2>)
        presenter.loadDisposables.clear()

        if (shouldLogAnalytics) {
            // The bucket follows the list size: 3 trips gives ZERO_TO_FOUR, 7 gives FIVE_TO_NINE,
            // 12 gives MORE_THAN_9.
            val groupSizeBucket = when (trips.size) {
                in 0..4 -> app.di8.GroupSizeBucket.ZERO_TO_FOUR
                in 5..9 -> app.di8.GroupSizeBucket.FIVE_TO_NINE
                else -> app.di8.GroupSizeBucket.MORE_THAN_9
            }
            presenter.analytics.logDepbSavedTrips(groupSizeBucket)
        }

        presenter.showTrips(trips)
    }
}
