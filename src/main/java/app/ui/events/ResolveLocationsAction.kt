/*
 * Confirm handler for the location picker that moves the two-step origin and destination selection
 * forward. When both ends are already resolved, it builds a SelectedJourneyLocationsDTO from the
 * selected service area and emits LocationSelected. Otherwise it takes the location currently
 * shown in the picker's state holder and stores it as origin or destination, depending on
 * lanveNoMode. It then starts a coroutine to resolve the other end. Choosing an origin clears any
 * earlier destination, so the flow starts again from the origin.
 */
package app.ui.events

import androidx.lifecycle.viewModelScope
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import au.com.lansaria.ondemand.ui.lanveno.dto.SelectedJourneyLocationsDTO
import kotlinx.coroutines.launch
import locationpicker.JourneyEndpoint
import locationpicker.LocationPickerEvent
import locationpicker.LocationPickerUiState
import locationpicker.LocationPickerViewModel
import locationpicker.ResolveDestination
import locationpicker.ResolveOrigin

class ResolveLocationsAction(val viewModel: LocationPickerViewModel) : Function0<Unit> {
    override fun invoke() {
        val vm = viewModel
        // The casts below are still needed because originLocation and destinationLocation are
        // reassignable properties, which Kotlin does not smart-cast.
        if (vm.originLocation is LocationInfoDTO.Resolved && vm.destinationLocation is LocationInfoDTO.Resolved) {
            val dto = SelectedJourneyLocationsDTO(
                vm.selectedOnDemandServiceArea.tpaId,
                vm.originLocation as LocationInfoDTO.Resolved,
                vm.destinationLocation as LocationInfoDTO.Resolved,
                vm.selectedOnDemandServiceArea.areaId
            )
            // The map recentres on the destination's coordinates when the full journey is
            // selected.
            vm.updateState(vm.stateFlow, LocationPickerEvent.LocationSelected(dto),
                mapCenter = (vm.destinationLocation as LocationInfoDTO.Resolved).addressLatLng
            )
        } else if (vm.lanveNoMode == JourneyEndpoint.ORIGIN) {
            val stateHolder = vm.stateHolder
            val locationInfo =
                stateHolder.value.locationInfo
            vm.originLocation = locationInfo
            // Clearing the destination forces the next confirm to choose one again for the new
            // origin.
            vm.destinationLocation = null

            // Confirm is enabled only when the origin is resolved and falls inside a hub. An
            // unresolved location, or one that findHub returns null for, leaves it disabled.
            val confirmEnabled = if (locationInfo is LocationInfoDTO.Resolved) {
                vm.serviceAreaPolygons.findHub(locationInfo.addressLatLng) != null
            } else false

            // When confirm is disabled, the map is limited to hubs so the user can pick a valid
            // origin.
            vm.updateState(vm.stateFlow, showOnlyHubs = !confirmEnabled)
            // A destination is looked up only once the origin has resolved coordinates.
            if (vm.originLocation is LocationInfoDTO.Resolved) {
                vm.viewModelScope.launch { ResolveDestination(vm, vm.originLocation as LocationInfoDTO.Resolved).resolve() }
            }
        } else {
            // In destination mode, the location under the picker becomes the destination and the
            // origin is resolved next.
            val stateHolder = vm.stateHolder
            val locationInfo =
                stateHolder.value.locationInfo
            vm.destinationLocation = locationInfo
            vm.viewModelScope.launch { ResolveOrigin(vm).resolve() }
        }
    }
}
