package app.search.ui

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import uc.d_2

internal class SearchErrorHandler(
    private val viewModel: LocationSearchViewModel,
    private val filterString: String,
) : d_2<Throwable> {
    override fun accept(e: Throwable) {
        // Passes the error along with a FilterRunnable that reruns searchLocations for the same
        // filterString.
        viewModel.errors.handle(e, FilterRunnable(viewModel, filterString))
    }
}
