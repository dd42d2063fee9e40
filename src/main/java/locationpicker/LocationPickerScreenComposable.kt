/*
 * Forwards the screen's ui state and seven callbacks to LocationPickerScreen, renaming each on the
 * way, so the parameter a caller fills is not the name the screen uses.
 */
package locationpicker

import androidx.compose.runtime.Composable
import app.ui.events.ExitOnDropoffAction
import app.ui.events.LocationChangedHandler
import app.ui.events.NavigateToFindMyRideAction
import app.ui.events.NavigateUpAction
import app.ui.events.RefreshServiceAreaAction
import app.ui.events.ReloadServiceAreaReference
import app.ui.events.ResolveLocationsAction

@Composable
fun LocationPickerScreenComposable(
    uiState: LocationPickerUiState,
    onBack: NavigateUpAction,
    onMapMoved: LocationChangedHandler,
    onMyLocation: ResolveLocationsAction,
    onSearch: RefreshServiceAreaAction,
    onClear: ExitOnDropoffAction,
    onLocationSelected: NavigateToFindMyRideAction,
    onClose: ReloadServiceAreaReference
) {
    // Mapping: onMyLocation goes to locationPickerScreenCTAAction, onSearch to
    // showOriginSelectionScreen, onClear to navigateBackHome, onLocationSelected to
    // navigateAvailabilityCheckScreen and onClose to consumeUiEvent.
    LocationPickerScreen(
        uiState = uiState,
        closeScreenAction = onBack,
        updateMapDragCoordinates = onMapMoved,
        locationPickerScreenCTAAction = onMyLocation,
        showOriginSelectionScreen = onSearch,
        navigateBackHome = onClear,
        navigateAvailabilityCheckScreen = onLocationSelected,
        consumeUiEvent = onClose
    )
}
