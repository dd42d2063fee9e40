/*
 * Click listener that tries to open a bookable operator's booking link and logs the outcome to
 * analytics. A successful start logs true; if no app can view the link, it offers the Play Store
 * in an action dialog and logs false.
 */
package app.tripplanner.fares

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummary

class OperatorLinkClickListener(
    val trip: TripSummary.BookableOperator,
    val owner: TripSummaryAdapter,
    val operatorName: String
) : View.OnClickListener {
    override fun onClick(it: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(trip.bookingLink))
        try {
            owner.context.startActivity(intent)
            // The analytics key is the operator id, falling back to the operator name when the id
            // is null.
            owner.analyticsComponent.logOperatorBook(trip.operatorId ?: trip.operatorName, true)
        } catch (e: ActivityNotFoundException) {
            // No app can open the link, so offer to open the Play Store instead.
            val title = if (operatorName.isBlank()) {
                // A blank operatorName, whether empty or whitespace only, selects the title that
                // has no name placeholder.
                owner.resourcesSurface.getString(R.string.trip_planner_link_alert_dialog_title_without_operator_name)
            } else {
                owner.resourcesSurface.getString(R.string.trip_planner_link_alert_dialog_title, operatorName)
            }
            // The positive action runs OpenPlayStoreRunnable; no icon is passed.
            owner.promptsComponent.showActionDialog(
                null,
                title,
                owner.resourcesSurface.getString(R.string.trip_planner_link_alert_dialog_message),
                OpenPlayStoreRunnable(owner)
            )
            owner.analyticsComponent.logOperatorBook(trip.operatorId ?: trip.operatorName, false)
        }

    }

}
