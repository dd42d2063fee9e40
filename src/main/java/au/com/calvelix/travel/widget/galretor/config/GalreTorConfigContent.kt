/*
 * Shows the widget configuration as a full-height modal bottom sheet bound to a TripsViewModel,
 * hands that view model back to the activity, and finishes through FinishOnResultAction when the
 * sheet is dismissed.
 */
package au.com.calvelix.travel.widget.galretor.config

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.trips.TripsViewModel

/**
 * Content of the configuration bottom sheet shown by [GalreTorWidgetConfigureActivity].
 */
public class GalreTorConfigContent(
    private val activity: GalreTorWidgetConfigureActivity
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    public operator fun invoke() {
        val viewModel: TripsViewModel = viewModel(factory = activity.viewModelFactory)
        // This runs on every recomposition, so the activity always holds the same instance the
        // sheet reads.
        activity.viewModel = viewModel

        val uiStateFlow = viewModel.trips.collectAsStateWithLifecycle()
        // Skipping the partial state makes the sheet open fully expanded, and the empty drag
        // handle shows no handle.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        ModalBottomSheet(
            onDismissRequest = FinishOnResultAction(activity),
            sheetState = sheetState,
            dragHandle = {},
            content = {
                ModalSheetContent(activity, uiStateFlow)
            }
        )

        // The effect is keyed on uiEvents, so it is cancelled and rerun with EditAction each time
        // that value changes.
        LaunchedEffect(uiStateFlow.value.uiEvents) { EditAction(uiStateFlow, activity) }
    }
}
