/*
 * Renders a stop-search screen in Compose and sends user actions back to the view model.
 * GalreTorSearch passes GalreTorSearchContent two callbacks: one for base events (text changes,
 * clear, and picks of saved or recent locations) and one for search events (picks of network
 * results). A location pick logs an analytics event naming its source, then writes a
 * SearchStopResult into queryState. Text and clear events write into
 * uiState.placeholder.searchText. GalreTorSearchContent reads visibility flows from uiState and
 * compares each with View.VISIBLE to decide whether to show the migration view, the error panel
 * and the suggestion list.
 */
package app.stopsearch.ui

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.di.factories.GalreTorSearchState
import app.cyrarix.toGalreTorStop
import app.ui.compose.GraySeparator as graySeparator
import app.ui.compose.toAlpha
import au.com.calvelix.travel.application.R
import opal.trip.events.LocationSelectedEvent
import opal.trip.events.LocationChosenEvent as RecentLocation
import opal.trip.events.LocationPickedEvent as SavedLocation
import au.com.calvelix.travel.application.presentation.stopsearch.search.SearchEvent
import au.com.calvelix.travel.application.presentation.stopsearch.search.SearchEvent.LocationSelected
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel
import au.com.calvelix.travel.application.presentation.stopsearch.search.SearchState.SearchStopResult
import locationsearch.ui.MigrationView
import locationsearch.ui.errorMessage
import locationsearch.ui.networkLocation
import locationsearch.ui.recentLocation
import locationsearch.ui.savedLocation
import search.ui.SearchBaseUiEvent
import search.ui.SearchBaseUiEvent.ClearEvent
import search.ui.SearchBaseUiEvent.LocationItemSelectedEvent
import search.ui.SearchBaseUiEvent.LocationSelectionEvent
import search.ui.SearchBaseUiEvent.SearchTextChangedEvent
import search.ui.SearchBarWithCancelButton

/**
 * Each branch that picks a location logs "departure_board_set_locations" with a selection tag for
 * that branch's source before it sets queryState. Base events and search events that match no
 * branch are ignored.
 */
@Composable
fun GalreTorSearch(searchViewModel: GalreTorSearchViewModel) =
    GalreTorSearchContent(
        uiState = searchViewModel.uiState,
        processBaseEvent = { event ->
            when (event) {
                is LocationItemSelectedEvent -> when (val location = event.item) {
                    is SavedLocation -> {
                        searchViewModel.analyticsComponent.logAnalyticsEvent(
                            "departure_board_set_locations",
                            mapOf("selection" to "saved_location")
                        )
                        // The saved location is converted with toGalreTorStop and wrapped in
                        // SearchStopResult. Setting queryState.value is how the pick reaches the
                        // view model.
                        searchViewModel.queryState.value = SearchStopResult(
                            location.opalLocation.toGalreTorStop()
                        )
                    }
                    is RecentLocation -> {
                        searchViewModel.analyticsComponent.logAnalyticsEvent(
                            "departure_board_set_locations",
                            mapOf("selection" to "recent_location")
                        )
                        // Handled the same way as a saved location, but logged with the tag
                        // "recent_location".
                        searchViewModel.queryState.value = SearchStopResult(
                            location.opalLocation.toGalreTorStop()
                        )
                    }
                    else -> {}
                }
                is SearchTextChangedEvent -> searchViewModel.uiState.placeholder.searchText.value =
                    event.text
                is ClearEvent -> searchViewModel.uiState.placeholder.searchText.value = ""
                is LocationSelectionEvent -> searchViewModel.queryState.value =
                    SearchStopResult(null)
                else -> {}
            }
        },
        processEvent = { event ->
            when (event) {
                is LocationSelected -> {
                    searchViewModel.analyticsComponent.logAnalyticsEvent(
                        "departure_board_set_locations",
                        mapOf("selection" to "api_result")
                    )
                    // Network results come through processEvent, not processBaseEvent, because the
                    // list below wraps them in LocationSelected, which is a SearchEvent.
                    searchViewModel.queryState.value =
                        SearchStopResult(event.opalLocation.toGalreTorStop())
                }
                else -> {}
            }
        }
    )

/**
 * Holds no state of its own. What it shows comes from uiState, and every user action goes out
 * through one of the two callbacks.
 */
@Composable
fun GalreTorSearchContent(
    uiState: GalreTorSearchState,
    processBaseEvent: (SearchBaseUiEvent) -> Unit,
    processEvent: (SearchEvent) -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        // The search bar gets the placeholder state and reports text changes and clears through
        // processBaseEvent.
        SearchBarWithCancelButton(uiState.placeholder, processBaseEvent)
        // The bar always stays in the layout at 1 dp high and is shown or hidden only through
        // alpha from spinnerVisibility. Because of this, toggling it never moves the content
        // below.
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .alpha(uiState.spinnerVisibility.toAlpha()),
            color = colorResource(R.color.brandOrange),
            backgroundColor = Color.White
        )
        // Each visibility flow holds an android View constant. Only VISIBLE shows its block, so
        // GONE and INVISIBLE both hide it.
        if (uiState.emptyVisibility.collectAsState().value == View.VISIBLE) MigrationView(Modifier)
        // The error panel shows the text held in errorMessage.
        if (uiState.errorVisibility.collectAsState().value == View.VISIBLE) errorMessage(
            Modifier, uiState.errorMessage.collectAsState().value
        )
        // The suggestion list is gated by clearButtonVisibility, not by a flag of its own.
        // Suggestions therefore appear only when that flag is VISIBLE.
        if (uiState.clearButtonVisibility.collectAsState().value == View.VISIBLE) {
            // Reading the flow through collectAsState makes the list recompose whenever the
            // suggestions change.
            val items = uiState.searchSuggestions.collectAsState().value
            with(items) {
                LazyColumn {
                    // With key = null, rows are keyed by position. The index is used to fetch each
                    // item from the collected list.
                    items(count = size, key = null) { index ->
                        when (val event = items[index]) {
                            is SavedLocation -> savedLocation(event.opalLocation) {
                                processBaseEvent(
                                    LocationItemSelectedEvent(
                                        event
                                    )
                                )
                            }
                            is RecentLocation -> recentLocation(event.opalLocation) {
                                processBaseEvent(
                                    LocationItemSelectedEvent(
                                        event
                                    )
                                )
                            }
                            is LocationSelectedEvent -> networkLocation(event.opalLocation) {
                                processEvent(LocationSelected(event.opalLocation))
                            }
                            else -> {
                            }
                        } //branching on selectableItem objects
                        // The separator is drawn for every index, including the last one and items
                        // that matched no type.
                        graySeparator()
                    }
                }
            }
        }
    }
}
