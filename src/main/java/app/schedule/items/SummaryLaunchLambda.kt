/*
 * When invoked, hands a new SummaryUpdateTask for the captured trip and fare category to the
 * owner's dispatcher, so the summary is built wherever that dispatcher runs tasks.
 */
package app.schedule.items

import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

class SummaryLaunchLambda(
  private val owner: TripSummaryPresenter,
  private val trip: Trip,
  private val fareCategory: FareCategory,
) : () -> Unit {

  override fun invoke() {
    owner.dispatcher.execute(
      SummaryUpdateTask(owner, trip, fareCategory),
    )
  }
}
