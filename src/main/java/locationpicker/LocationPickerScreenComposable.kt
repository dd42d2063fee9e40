package locationpicker

import androidx.compose.runtime.Composable
import app.ui.events.ExitOnDropoffAction
import app.ui.events.LocationChangedHandler
import app.ui.events.NavigateToFindMyRideAction
import app.ui.events.NavigateUpAction
import app.ui.events.RefreshServiceAreaAction
import app.ui.events.ReloadServiceAreaReference
import app.ui.events.ResolveLocationsAction

/**
 * Passes each callback to LocationPickerScreen by parameter name. Type names do not match roles
 * (onSearch is a RefreshServiceAreaAction), so wire by parameter name.
 */
@Composable
fun LocationPickerScreenComposable(
    uiState: UiState,
    onBack: NavigateUpAction,
    onMapMoved: LocationChangedHandler,
    onMyLocation: ResolveLocationsAction,
    onSearch: RefreshServiceAreaAction,
    onClear: ExitOnDropoffAction,
    onLocationSelected: NavigateToFindMyRideAction,
    onClose: ReloadServiceAreaReference
) {
    LocationPickerScreen(
        uiState = uiState,
        onBack = onBack,
        onMapMoved = onMapMoved,
        onMyLocation = onMyLocation,
        onSearch = onSearch,
        onClear = onClear,
        onLocationSelected = onLocationSelected,
        onClose = onClose
    )
}
