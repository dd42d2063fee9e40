/*
 * Renders the saved trips from the current TripsUiState inside a sheet, with DismissEventAction as
 * the dismiss handler.
 */
package au.com.calvelix.travel.widget.galretor.config

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.trips.TripsUiState

@Composable
fun ColumnScope.ModalSheetContent(activity: GalreTorWidgetConfigureActivity, tripState: State<TripsUiState>) {
    activity.ShowSavedTripList(tripState.value.trips, DismissEventAction(activity))
}
