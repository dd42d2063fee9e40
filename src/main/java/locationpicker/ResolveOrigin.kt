package locationpicker

import app.ui.map.PolygonBounds
import au.com.lansaria.ondemand.R
import kotlinx.coroutines.withContext

/**
 * Centres the origin on the first service-area polygon and resolves the address there.
 */
internal class ResolveOrigin
constructor(
    private val viewModel: LocationPickerViewModel
) {
    suspend fun resolve() {
        with(viewModel) {
            val first = serviceAreaPolygons.polygons.firstOrNull()

            // With no polygons this throws IllegalStateException before any lookup or state
            // change.
            val interchangeHub =
                first ?: throw java.lang.IllegalStateException("No polygon available")
            val bounds =
                PolygonBounds.boundsOf(interchangeHub)

            withContext(
                dispatchers.io(),
            ) {
                val cameraPosition = bounds.center

                resolveAddress(cameraPosition, zoomLevel)
            }.let {
                // The mode switches to ORIGIN only after the lookup has finished.
                lanveNoMode = JourneyEndpoint.ORIGIN

                uiState.updateState(
                    infoDetails =
                        LocationSheetContent(
                            headerActive = resources.format(R.string.journey_planner_origin),
                            headerInactive = resources.getString(R.string.journey_planner_origin_inactive),
                            hint = resources.getString(R.string.journey_planner_origin_hint)
                        ),
                    endpoint = JourneyEndpoint.DESTINATION,
                    headingText = resources.getString(R.string.journey_planner_origin)
                )
            }
        }
    }
}
