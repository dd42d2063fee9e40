/*
 * Handles a failed nearby location search. It announces an accessibility message, pushes an error
 * text into the search query, and tears down the nearby-search pipeline so it can be rebuilt
 * later.
 */
package app.search.ui

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import app.error.AppException
import app.error.NoConnectionException
import io.reactivex.rxjava3.functions.Consumer

internal class ErrorConsumer(private val viewModel: LocationSearchViewModel) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel
            .accessibility
            .announce(
                viewModel.resources.getString(
                    R.string.stop_search_error_view_model
                )
            )
        with(viewModel.resources) {
            // A missing connection gets its own text. Any other error is formatted with its
            // AppException code, or with 99 when the throwable is not an AppException.
            val errorMsg = when (throwable) {
                is NoConnectionException -> getString(R.string.stop_search_error_search_text)
                else -> getString(
                    R.string.stop_search_error_text,
                    if (throwable is AppException) throwable.code else 99,
                )
            }
            viewModel.searchQueryChanged(errorMsg)
            viewModel.nearbySubscription?.dispose()
            // Nulling the field matters because QueryCollector builds a new debounced pipeline
            // only when nearbySubscription is null.
            viewModel.nearbySubscription = null
            viewModel.placeholderState.results.value = emptyList()
        }
    }
}
