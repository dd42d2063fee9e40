/*
 * Resolves an address for the center of the first service-area polygon on the IO dispatcher, then
 * switches the view model into origin mode. It refreshes the state with the origin header,
 * call-to-action label, hint and title. Unlike the destination path, the mode is set only after
 * the lookup returns, and the update passes no map center or location info.
 */
package locationpicker

import app.ui.map.PolygonBounds
import au.com.lansaria.ondemand.R
import kotlinx.coroutines.withContext

internal class ResolveOrigin
constructor(
    private val viewModel: LocationPickerViewModel
) {
    suspend fun resolve() {
        with(viewModel) {
            val first = serviceAreaPolygons.polygons.firstOrNull()

            // With no polygons there is no point to centre on, so the call stops here with an
            // IllegalStateException.
            val interchangeHub =
                first ?: throw java.lang.IllegalStateException("No polygon available")
            val bounds =
                PolygonBounds.boundsOf(interchangeHub)

            withContext(
                dispatcherProvider.io(),
            ) {
                val cameraPosition = bounds.center

                resolveAddress(cameraPosition, zoomLevel)
            }.let {
                lanveNoMode = JourneyEndpoint.ORIGIN

                updateState(
                    state = stateFlow,
                    locationSheetContentDTO =
                        LocationSheetContentDTO(
                            header = resourcesSurface.format2(R.string.journey_planner_origin),
                            ctaLabel = resourcesSurface.format2(R.string.journey_planner_origin_inactive),
                            description = resourcesSurface.format2(R.string.journey_planner_origin_hint)
                        ),
                    lanvenoMode = JourneyEndpoint.ORIGIN,
                    title = resourcesSurface.format2(R.string.journey_planner_origin)
                )
            }
        }
    }
}
