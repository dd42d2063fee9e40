/*
 * Builds a trip summary with the owner's factory and sends it to the view method that matches its
 * type. Public transport summaries go to showPublicTransport, and active transport summaries go to
 * showActiveTransport together with an icon resource. A summary of any other type shows nothing.
 */
package app.schedule.items

import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummary

class SummaryUpdateTask(
  private val owner: TripSummaryPresenter,
  private val trip: Trip,
  private val fareCategory: FareCategory,
) : Runnable {

  override fun run() {
    val summary = owner.tripSummaryFactory.buildSummary(trip, fareCategory)
    val isPublicTransport = summary is TripSummary.PublicTransport
    val resources = owner.resourcesSurface
    val dateUtils = owner.dateUtils
    if (isPublicTransport) {
      owner.view.showPublicTransport(summary, dateUtils, resources)
    } else if (summary is TripSummary.ActiveTransport.Cycle) {
      owner.view.showActiveTransport(summary as TripSummary.ActiveTransport, dateUtils, resources, summary.iconResId)
    } else if (summary is TripSummary.ActiveTransport) {
      owner.view.showActiveTransport(
        summary,
        dateUtils,
        resources,
        summary.transportMode.standardIconResId,
      )
    }
  }
}
