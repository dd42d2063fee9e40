/*
 * Handles a failed occupancy lookup by ignoring the error and still showing a badge built from the
 * journey's own occupancy data.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary

import io.reactivex.rxjava3.functions.Consumer
import app.location4.Location
import app.occupancy.occupancyBadge

class ErrorFallbackConsumer(
    val journey: Location,
    val presenter: DepartureSummaryPresenter
) : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        val occupancy = journey.occupancy
        val occupancyLevel = occupancyBadge(
            occupancy,
            journey.isHistoricalOccupancy,
            null
        )
        occupancyLevel?.let { presenter.viewSurface.showTripSummary(it) }
            ?: run {
                presenter.viewSurface.showUnavailableMessage()
            }
    }
}
