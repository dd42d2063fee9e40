/*
 * Click listener that shows the alternate transport dialog, built from resource ids, without a
 * neutral button.
 */
package app.tripplanner.fares

import android.view.View
import au.com.calvelix.travel.R
import app.contracts.showResourceDialogWithoutNeutral

class ShowDialogClickListener(private val owner: TripSummaryAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The positive button runs OpenUrlLambda to open the alternate transport address, and the
        // negative button gets no action here.
        owner.promptsComponent.showResourceDialogWithoutNeutral(
            R.string.trip_planner_alternate_transport_dialog_title,
            R.string.trip_planner_alternate_transport_dialog_message,
            R.string.trip_planner_alternate_transport_dialog_positive_text,
            OpenUrlLambda(owner),
            R.string.trip_planner_alternate_transport_dialog_negative_text
        )
    }
}
