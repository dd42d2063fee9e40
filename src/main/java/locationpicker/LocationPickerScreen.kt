/*
 * Renders the location picker, a map where the user places a pin above a sheet that shows the
 * chosen location and a call-to-action. LocationPickerScreen takes the state object and event
 * callbacks, builds one ModeToggleAction used for both system back and in-screen back, runs an
 * effect for one-off UI events, and hands plain fields to LocationPickerScreenContent. That
 * composable wraps LocationPickerContentLayout in a Scaffold. LocationSelectionView stacks the map
 * over the sheet in a 60/40 height split. Data flows down from uiState, and user actions flow back
 * up through the callbacks.
 */
package locationpicker

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.ui.events.ExitOnDropoffAction
import app.ui.events.LocationChangedHandler
import app.ui.events.NavigateToFindMyRideAction
import app.ui.events.NavigateUpAction
import app.ui.events.ReloadServiceAreaReference
import app.ui.events.RefreshServiceAreaAction
import app.ui.events.ResolveLocationsAction
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.asFlow

/**
 * Location picker screen is primary type composable responsible for showing a draggable map
 * and user can drag the pin to select a location on the Map.
 * This composable takes param: LocationPickerUiState which helps identify the type of view and subsequently, data required
 */
@Composable
public fun LocationPickerScreen(
    uiState: LocationPickerUiState,
    closeScreenAction: NavigateUpAction,
    updateMapDragCoordinates: LocationChangedHandler,
    locationPickerScreenCTAAction: ResolveLocationsAction,
    showOriginSelectionScreen: RefreshServiceAreaAction,
    navigateBackHome: ExitOnDropoffAction,
    navigateAvailabilityCheckScreen: NavigateToFindMyRideAction,
    consumeUiEvent: ReloadServiceAreaReference
) {
    // One ModeToggleAction instance serves both system back and goBackAction, so both paths share
    // one decision built from uiState, the origin-selection callback and the close action; it is
    // recreated on each recomposition with the current uiState.
    val mapMode = ModeToggleAction(uiState, showOriginSelectionScreen, closeScreenAction)

    // Wraps navigateBackHome in a plain lambda so the content layer receives a () -> Unit instead
    // of the ExitOnDropoffAction type.
    val closeFlowAction = { navigateBackHome() }

    // Intercept system back to respect current step
    BackHandler(enabled = true) {
        // Because the handler is always enabled, the back press is consumed here and never reaches
        // the default back dispatcher; what happens depends entirely on ModeToggleAction.
        mapMode()
    }

    // Holding the callback in State lets the long-running effect below call the latest callback
    // passed in, without restarting when only the callback changes.
    val navigatorAvailabilityCheckScreenPermission = rememberUpdatedState(navigateAvailabilityCheckScreen)

    // The effect restarts, cancelling the previous run, only when uiState.uiEvents changes by
    // equality; SelectedLocationEffect keeps the uiState captured at launch until then.
    LaunchedEffect(uiState.uiEvents) {
        SelectedLocationEffect(uiState, consumeUiEvent, navigatorAvailabilityCheckScreenPermission)
    }

    // mapMode is passed as goBackAction so an in-screen back control follows the same handling as
    // system back; closing the flow and the CTA are routed through separate callbacks.
    LocationPickerScreenContent(
        serviceAreaData = uiState.serviceAreaData,
        showOnlyHubs = uiState.showOnlyHubs,
        locationSheetContentDTO = uiState.locationSheetContentDTO,
        locationInfo = uiState.locationInfo,
        mapCenter = uiState.mapCenter,
        markerTitle = uiState.markerTitle,
        goBackAction = mapMode,
        closeFlowAction = closeFlowAction,
        updateMapDragCoordinates = updateMapDragCoordinates,
        onDemandLanveNoCTAAction = locationPickerScreenCTAAction
    )
}

/**
 * LocationPickerScreenContent is root composable responsible for showing a draggable map
 * and user can drag the pin to select a location on the Map.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
public fun LocationPickerScreenContent(
        serviceAreaData: OnDemandServiceAreaData?,
        showOnlyHubs: Boolean,
        locationSheetContentDTO: LocationSheetContentDTO,
        locationInfo: LocationInfoDTO,
        mapCenter: LatLng?,
        markerTitle: String,
        goBackAction: ModeToggleAction,
        closeFlowAction: () -> Unit,
        updateMapDragCoordinates: LocationChangedHandler,
        onDemandLanveNoCTAAction: ResolveLocationsAction
) {

    // Passing the State wrapper instead of its value lets the layout read the newest goBackAction
    // when it fires, even after this composable recomposes with a different instance.
    val onBackClick = rememberUpdatedState(goBackAction)

    // testTagsAsResourceId exposes test tags in this subtree as view resource ids, so UI Automator
    // tests can locate nodes by tag.
    Scaffold(
            modifier = Modifier.semantics { testTagsAsResourceId = true }
    ) { innerPadding ->
        LocationPickerContentLayout(
            values = innerPadding,
            pickerState = serviceAreaData,
            showHubs = showOnlyHubs,
            sheetContent = locationSheetContentDTO,
            locationInfo = locationInfo,
            mapCenter = mapCenter,
            markerTitle = markerTitle,
            onMapClick = updateMapDragCoordinates,
            onCameraMoved = onDemandLanveNoCTAAction,
            centerState = onBackClick,
            onConfirm = closeFlowAction
        )
    }
}


/**
 * Composable responsible for showing a draggable map. We center our focus on the map pin
 * and user can drag the pin to any location on the Map.
 */
@Composable
internal fun LocationSelectionView(
        serviceAreaData: OnDemandServiceAreaData?,
        showOnlyHubs: Boolean,
        locationSheetContentDTO: LocationSheetContentDTO,
        locationInfo: LocationInfoDTO,
        mapCenter: LatLng?,
        markerTitle: String,
        updateMapDragCoordinates: LocationChangedHandler,
        onLanveNoCTA: ResolveLocationsAction
) {
    // Each child's weight takes a share of the Column's height, for example 1000 px gives the map
    // 600 px and the sheet 400 px.
    Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top) {
        // The map and the sheet receive the same locationInfo, so both reflect one selected
        // location; pin movement is reported through updateMapDragCoordinates.
        LocationPickerMap(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .weight(0.6f),
            showOnlyHubs = showOnlyHubs,
            serviceArea = serviceAreaData,
            updateMapDragCoordinates = updateMapDragCoordinates,
            locationInfo = locationInfo,
            position = mapCenter,
            markerTitle = markerTitle,

        )

        // The sheet's header, description and CTA label all come from the DTO, and onLanveNoCTA is
        // handed over unchanged as its ctaAction.
        LocationPickerSheet(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .weight(0.4f),
            header = locationSheetContentDTO.header,
            description = locationSheetContentDTO.description,
            locationInfo = locationInfo,
            ctaLabel = locationSheetContentDTO.ctaLabel,
            ctaAction = onLanveNoCTA,

            )
    }
}
