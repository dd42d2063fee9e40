/*
 * Used as an Rx map step, so every emitted query text triggers these side effects and a new search
 * before the result goes downstream.
 */
package app.di.factories

import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel
import models.SearchPurpose

/**
 * Announces the search, shows the spinner and starts the stop search that fits the
 * current search purpose. Holds a reference to [viewModel] for these side effects.
 */
class SearchQueryMapper(
    private val viewModel: GalreTorSearchViewModel
) : io.reactivex.rxjava3.functions.Function<String, Any> {
    override fun apply(value: String): Any {
        val accessibilityComponent = viewModel.accessibilityComponent
        accessibilityComponent.announce(viewModel.resourcesSurface.getString(R.string.search_query_accessibility_component))
        val spinnerVisibility = viewModel.uiState.spinnerVisibility
        // 0 is View.VISIBLE, so the spinner stays shown until a later result hides it.
        spinnerVisibility.value = 0
        val searchState = viewModel.stopSearchState
        val otherStop = searchState.otherStop
        val otherStopIds = if (otherStop == null) {
            emptyList()
        } else {
            listOf(otherStop.id)
        }
        // CPC registration searches use their own use case and pass neither the purpose nor the
        // strict flag; every other purpose goes to the general stop search with both.
        val search = when (searchState.purpose) {
            SearchPurpose.CPC_REGISTRATION ->
                viewModel.cpcSearchStopsUseCase.searchStops(value, searchState.transportModes, otherStopIds)
            else ->
                viewModel.searchStopsUseCase.searchStops(
                    value,
                    searchState.transportModes,
                    otherStopIds,
                    searchState.purpose,
                    searchState.isStrict)
        }
        return search.e()
    }
}
