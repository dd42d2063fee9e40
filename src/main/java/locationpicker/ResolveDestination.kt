/*
 * Switches the shared picker view model into destination mode and resolves an address for a
 * starting camera point. The point is the center of the first hub's polygon when only hubs are
 * shown, otherwise the given location's own coordinates. The address is looked up on the IO
 * dispatcher, and the result is then pushed into the state flow with the destination texts and
 * stored as the destination.
 */
package locationpicker

import app.ui.map.PolygonBounds
import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import kotlinx.coroutines.withContext

internal class ResolveDestination
constructor(
    private val viewModel: LocationPickerViewModel,
    private val location: LocationInfoDTO
) {
    suspend fun resolve() {
        with(viewModel) {
            lanveNoMode = JourneyEndpoint.DESTINATION

            // The else branch casts, so a location that is not LocationInfoDTO.Resolved fails here
            // with a ClassCastException.
            val cameraPosition =
                if (stateHolder.value.showOnlyHubs) {
                    val interchangeHub = serviceAreaPolygons.hubs[0]

                    val bounds = PolygonBounds.boundsOf(interchangeHub.polygon)
                    bounds.center
                } else {
                    (location as LocationInfoDTO.Resolved).addressLatLng
                }

            // The resolved address becomes both the sheet's location info and the destination,
            // after the state update.
            withContext(dispatcherProvider.io()) { resolveAddress(cameraPosition, zoomLevel) }.let {
                updateState(
                    state = stateFlow,
                    locationSheetContentDTO =
                        LocationSheetContentDTO(
                            header = resourcesSurface.format2(R.string.journey_planner_destination),
                            ctaLabel = resourcesSurface.format2(R.string.journey_planner_destination_inactive),
                            description = resourcesSurface.format2(R.string.journey_planner_destination_hint)
                        ),
                    lanvenoMode = JourneyEndpoint.DESTINATION,
                    mapCenter = cameraPosition,
                    title = resourcesSurface.format2(R.string.journey_planner_destination),
                    locationInfo = it
                )

                destinationLocation = it
            }
        }
    }
}
