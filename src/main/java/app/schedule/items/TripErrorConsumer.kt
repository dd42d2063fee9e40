/*
 * Discards the received value and has the owner rebuild and show the summary items for the
 * captured trip and fare category with no occupancy data.
 */
package app.schedule.items

import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import app.functions.Consumer2

class TripErrorConsumer<T>(
  private val owner: TripSummaryPresenter,
  private val trip: Trip,
  private val fareCategory: FareCategory,
) : Consumer2<T> {

  override fun accept(value: T) {
    owner.view.showSummaryItems(owner.buildSummaryItems(trip, fareCategory, null))
  }
}
