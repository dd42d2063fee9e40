/*
 * Receives each route list that the search produces, announces the update for accessibility and
 * then applies the matching screen state on the presenter.
 */
package au.com.calvelix.travel.application.presentation.bussearch.routesearch

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.RouteSearchPresenter.RouteSearchState.LoadingState
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.RouteSearchPresenter.RouteSearchState.SuccessState

class RoutesConsumer(private val presenter: RouteSearchPresenter) : io.reactivex.rxjava3.functions.Consumer<List<BusRoute>> {
    override fun accept(routes: List<BusRoute>) {
        // The announcement is made before the state changes, using the same string that
        // ErrorConsumer announces.
        presenter.accessibilityComponent.announce(
                presenter.resourcesSurface.getString(R.string.bus_route_routes_updated, *arrayOf<Any>())
        )

        presenter.applyState(
                state = when (routes.isNotEmpty()) {
                    true  -> SuccessState(routes = routes)
                    false -> LoadingState
                }
        )
    }
}
