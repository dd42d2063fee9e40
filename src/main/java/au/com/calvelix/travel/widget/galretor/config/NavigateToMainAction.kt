/*
 * Reacts to a ConfigEvent.ShowSavedTrips event in the trip state by opening MainActivity on the
 * SAVED_TRIP tab, tagged as called from the departure board widget. It then updates the view model
 * state with null where DismissEventAction passes the event. Any other event, or no event, does
 * nothing.
 */
package au.com.calvelix.travel.widget.galretor.config

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.State
import au.com.calvelix.travel.application.presentation.MainActivity
import app.navigation4.MainTab
import app.trips.ConfigEvent
import app.trips.TripsUiState

class NavigateToMainAction(
    private val tripState: State<TripsUiState>,
    private val activity: GalreTorWidgetConfigureActivity
) {

    operator fun invoke() {
        tripState.value.uiEvents?.let { uiEvent ->
            if (uiEvent is ConfigEvent.ShowSavedTrips) {
                val navTab = MainTab.SAVED_TRIP

                val extras = Bundle().apply {
                    putString(
                        "EXTRA_CALL_FROM",
                        "EXTRA_CALL_FROM_DEPARTURE_BOARD_WIDGET"
                    )
                }

                activity.apply {
                    val intent = Intent(this, MainActivity::class.java).apply {
                        putExtra("EXTRA_SELECTED_NAV_ITEM", navTab)
                    }

                    if (!extras.isEmpty) {
                        intent.putExtras(extras)
                    }

                    startActivity(intent)
                    // This runs after startActivity, and the null here stands where
                    // DismissEventAction passed ConfigEvent.ShowSavedTrips.
                    viewModel.updateState(viewModel.state, null, null)
                }
            }
        }
    }
}
