/*
 * Turns a list of found stops into locations for the search-results list, then decides whether the
 * stop search screen shows the empty-result error or clears its status panels.
 */
package app.di.factories

import android.view.View
import app.cyrarix.toOpalLocation
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation

/**
 * Stateful consumer that maps a [List<GalreTorStop>] to [OpalLocation] items and fires
 * an accessibility announcement before updating [GalreTorSearchViewModel.uiState]. Needs a [viewModel] reference
 * for accessibility and UI state access.
 */
class GalreTorStopsConsumer(
    private val viewModel: GalreTorSearchViewModel
) : io.reactivex.rxjava3.functions.Consumer<List<GalreTorStop>> {
    override fun accept(t: List<GalreTorStop>) {
        val message = viewModel.resourcesSurface.getString(R.string.stop_search_error_view_model)
        viewModel.accessibilityComponent.announce(message)

        val locations = t.map { it.toOpalLocation() }

        val uiState = viewModel.uiState
        val searchResults = uiState.searchResults
        // Results are published before the panel check, so an empty result still clears the
        // previous list.
        searchResults.value = locations

        // The error is shown only when both the new results and the recent searches are empty; for
        // example, zero stops with two recent searches still hides every panel and leaves the
        // recent list visible.
        if (locations.isEmpty() && uiState.recentSearches.value.isEmpty()) {
            val empty = viewModel.resourcesSurface.getString(R.string.galre_tor_stops_empty)
            viewModel.showErrorMessage(empty)
        } else {
            val errorVisibility = uiState.errorVisibility
            errorVisibility.value = View.GONE
            val spinnerVisibility = uiState.spinnerVisibility
            spinnerVisibility.value = View.GONE
            val emptyVisibility = uiState.emptyVisibility
            emptyVisibility.value = View.GONE
        }
    }
}
