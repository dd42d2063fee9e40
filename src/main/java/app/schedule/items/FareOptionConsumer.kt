/*
 * Unwraps the received value into an optional TripPlannerOccupancy, and has the owner rebuild the
 * summary items for the captured trip and fare category before passing them to the view.
 */
package app.schedule.items

import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import app.functions.Consumer2
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import app.remoteconfig2.TripPlannerOccupancy

class FareOptionConsumer<T>(
  private val owner: TripSummaryPresenter,
  private val trip: Trip,
  private val fareCategory: FareCategory,
) : Consumer2<T> {

  override fun accept(value: T) {
    // A value that is not an Optional throws ClassCastException here; an empty Optional leads to a
    // null occupancy.
    val optional = value as Optional<*>
    owner.view.showSummaryItems(
      owner.buildSummaryItems(
        trip,
        fareCategory,
        optional.getOrNull() as TripPlannerOccupancy?,
      ),
    )
  }
}
