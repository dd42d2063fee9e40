package locationpicker

import app.ui.map.PolygonBounds
import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import kotlinx.coroutines.withContext

/**
 * Sets the destination camera point, then stores the address resolved there as the destination.
 */
internal class ResolveDestination
constructor(
    private val viewModel: LocationPickerViewModel,
    private val location: LocationInfoDTO
) {
    suspend fun resolve() {
        with(viewModel) {
            lanveNoMode = JourneyEndpoint.DESTINATION

            // Outside hub-only mode, location must be LocationInfoDTO.Resolved, or the cast
            // throws.
            val cameraPosition =
                if (stateHolder.state.value.showOnlyHubs) {
                    // Hub-only mode centres on the first hub, so an empty hubs list throws here.
                    val interchangeHub = serviceAreaPolygons.hubs[0]

                    val bounds = PolygonBounds.boundsOf(interchangeHub.polygon)
                    bounds.center
                } else {
                    (location as LocationInfoDTO.Resolved).addressLatLng
                }

            // The address lookup runs on the IO dispatcher. The UI update and destinationLocation
            // are set only after it returns.
            withContext(dispatchers.io()) { resolveAddress(cameraPosition, zoomLevel) }.let {
                uiState.updateState(
                    infoDetails =
                        LocationSheetContent(
                            headerActive = resources.format(R.string.journey_planner_destination),
                            headerInactive = resources.getString(R.string.journey_planner_destination_inactive),
                            hint = resources.getString(R.string.journey_planner_destination_hint)
                        ),
                    endpoint = JourneyEndpoint.DESTINATION,
                    cameraPosition = cameraPosition,
                    headingText = resources.getString(R.string.journey_planner_destination),
                    resolvedDestination = it
                )

                destinationLocation = it
            }
        }
    }
}
