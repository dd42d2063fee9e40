/*
 * Each call cancels the view model's stored search job if it is still active and stores a new
 * coroutine in its place, so the next call can cancel that one in turn.
 */
package app.di.factories

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.cyrarix.toOpalLocation
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel

/**
 * Cancels a running search job and launches a new suggestion search for [query]
 * with the received value.
 */
class SearchDebounceConsumer(
    private val viewModel: GalreTorSearchViewModel,
    private val query: String
) : io.reactivex.rxjava3.functions.Consumer<Int> {
    override fun accept(t: Int) {
        val existingJob = viewModel.searchJob
        if (existingJob != null) {
            if (existingJob.isActive) {
                val doCancel = viewModel.searchJob!!
                doCancel.cancel(null)
            }
        }
        // The coroutine runs on the view model's I/O dispatcher and belongs to viewModelScope, so
        // it is cancelled when the view model is cleared.
        viewModel.searchJob = viewModel.viewModelScope.launch(viewModel.dispatcher.io()) {
                val searchState = viewModel.stopSearchState
                val otherStop = searchState.otherStop
                // When another stop is already chosen it is passed as a single-element set;
                // otherwise the set is empty.
                val origin = if (otherStop == null) {
                    emptySet()
                } else {
                    setOf(otherStop.toOpalLocation())
                }
                val transportModes = searchState.transportModes
                val results = viewModel.recentSearchUseCaseFactory.searchLocations(
                    origin,
                    query,
                    transportModes,
                    t)
                viewModel.uiState.suggestions.value = results
            }
    }
}
