/*
 * Handles a successful line-stops load. It undoes the presenter's loading UI and stores the loaded
 * stops and indices in the shared state, so a later initialise can redraw without reloading. It
 * then shows the stops after the origin.
 */
package au.com.calvelix.travel.application.presentation.bussearch.routesearch.to

import au.com.calvelix.travel.R
import bussearch.stops.BusStopSelection
import io.reactivex.rxjava3.functions.Consumer as ResultConsumer

/**
 * Handles the line stops loaded for the selected route.
 */
class RouteSearchStopsConsumer(private val presenter: RouteSearchPresenter) :
    ResultConsumer<BusStopSelection> {

    override fun accept(busStopsAndMode: BusStopSelection) {
        with(presenter) {
            // Restore the title and announce the loaded results
            toolbar.setTitle(state.titleRes)
            accessibility.announce(resources.getString(R.string.action_bus_loading_results, *emptyArray<Any>()))
            loadingState.hideLoading()
            viewSurface.showLoadedState()

            // Store the loaded stops and indices
            state.fromIndex = busStopsAndMode.startIndex
            state.toIndex = busStopsAndMode.endIndex

            val busStops = busStopsAndMode.busStops
            // Stored even when null, in which case a later initialise with a fromStop finds no
            // stops and closes the screen.
            state.stops = busStops
            busStops?.let { selectedStops ->
                val fromStop = state.fromStop?.id
                // Matches by id, so an origin that is not found gives -1 and every stop is listed.
                val fromIndex = selectedStops.indexOfFirst { it.id == fromStop }
                showFilteredStops(selectedStops, fromIndex, state.fromIndex, state.toIndex)
            }
        }
    }

}
