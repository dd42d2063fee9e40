/*
 * On a failed route search, the presenter announces a message, shows its error state and releases
 * the presenter's current subscription.
 */
package au.com.calvelix.travel.application.presentation.bussearch.routesearch

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.RouteSearchPresenter.RouteSearchState.ErrorState

class ErrorConsumer(private val presenter: RouteSearchPresenter) : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.accessibilityComponent.announce(
                presenter.resourcesSurface.getString(R.string.bus_route_routes_updated, *arrayOf<Any>())
        )

        // The disposable is cleared only after ErrorState is applied, and it is set to null so
        // that a later onDestroy skips disposing it again.
        presenter.applyState(state = ErrorState)
        presenter.disposable?.let { it.dispose() }
        presenter.disposable = null
    }
}
