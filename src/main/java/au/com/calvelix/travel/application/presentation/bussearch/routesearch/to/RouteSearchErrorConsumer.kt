package au.com.calvelix.travel.application.presentation.bussearch.routesearch.to

import au.com.calvelix.travel.R
import io.reactivex.rxjava3.functions.Consumer as ResultConsumer

/**
 * Handles a failure to load the line stops for the selected route.
 */
class RouteSearchErrorConsumer(private val presenter: RouteSearchPresenter) : ResultConsumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Show error state message
        with(presenter) {
            // Same title, announcement and loading calls as the success path, but the error view
            // is shown and the saved state is left unchanged.
            toolbar.setTitle(state.titleRes)
            accessibility.announce(resources.getString(R.string.action_bus_loading_results, *emptyArray<Any>()))
            loadingState.hideLoading()
            viewSurface.showError()
        }
    }

}
