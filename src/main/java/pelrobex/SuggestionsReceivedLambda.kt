/*
 * Continuation for a loaded suggestions list. It first saves the list into the presenter's state,
 * then logs through dispatchByState with one of two analytics pairs, and then starts the next
 * screen for a result from the router's activity. Empty and non-empty lists differ only in that
 * pair, the target activity and the request code: 41 for GalriNiaEmptyActivity, 40 for
 * GalriNiaSelectTripsActivity.
 */
package pelrobex

import android.app.Activity
import android.content.Intent
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.presentation.galrinia.empty.GalriNiaEmptyActivity
import au.com.calvelix.travel.application.presentation.galrinia.selectcard.SelectCardPresenter
import au.com.calvelix.travel.application.presentation.galrinia.selecttrip.GalriNiaSelectTripsActivity

/** Stores the received suggestions, sends the matching analytics event and opens
 * either the empty screen or the trip selection screen */
class SuggestionsReceivedLambda(private val viewModel: SelectCardPresenter) : Function1<List<SmartNotification>, Unit> {

    override fun invoke(suggestions: List<SmartNotification>) {
        // Stored before the branch, so state holds the list even when it is empty.
        viewModel.state.suggestions = suggestions

        when {
            suggestions.isEmpty() -> {
                viewModel.dispatchByState(
                    SetupCallbackRefNoEligibleTrips(viewModel.analyticsComponent),
                    SetupCallbackRefNoNewEligibleTrips(viewModel.analyticsComponent)
                )
                val previousActivity: Activity = viewModel.router.activity
                // The result comes back to the router's activity with request code 41; the trip
                // screen below uses 40.
                previousActivity.startActivityForResult(Intent(previousActivity, GalriNiaEmptyActivity::class.java), 41)
            }
            else -> {
                viewModel.dispatchByState(
                    SetupCallbackRefEligibleTrips(viewModel.analyticsComponent),
                    SetupCallbackRefNewEligibleTrips(viewModel.analyticsComponent)
                )
                val previousActivity: Activity = viewModel.router.activity
                previousActivity.startActivityForResult(Intent(previousActivity, GalriNiaSelectTripsActivity::class.java), 40)
            }
        }
    }
}
