/*
 * Receives the optional occupancy config and combines it with the journey's occupancy and
 * historical flag. It shows the resulting badge, or the unavailable message when occupancyBadge
 * returns null.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary

import io.reactivex.rxjava3.functions.Consumer
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import app.location4.Location
import app.occupancy.occupancyBadge
import app.remoteconfig2.TripPlannerOccupancy

class OccupancyConfigConsumer(
    val journey: Location,
    val presenter: DepartureSummaryPresenter
) : Consumer<Optional<TripPlannerOccupancy>> {
    override fun accept(remoteConfigOccupancy: Optional<TripPlannerOccupancy>) {
        val occupancy = journey.occupancy
        val occupancyLevel =
            occupancyBadge(
                occupancy,
                journey.isHistoricalOccupancy,
                remoteConfigOccupancy.getOrNull()
            )
        occupancyLevel?.let { presenter.viewSurface.showTripSummary(it) }
            ?: run { presenter.viewSurface.showUnavailableMessage() }
    }
}
