/*
 * Dialog click handler that records a leg-selected analytics event through the fragment's
 * presenter and then shows details for the captured leg, whichever item or button was clicked.
 */
package app.schedule.items

import android.content.DialogInterface
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

class TripLegClickListener(
  private val owner: TripDetailsMapFragment,
  private val trip: Trip,
  private val leg: Trip.Leg,
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    val presenter = owner.presenter
    presenter.analytics.trackLegSelected()
    presenter.view.showLegDetails(trip, leg)
  }
}
