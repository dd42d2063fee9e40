/*
 * Renders a location search screen and feeds the user's actions back into a
 * LocationSearchViewModel. SearchActivityUI gives SearchScreen two callbacks. Text edits and
 * clears write the placeholder's searchText, and every selection ends with a
 * LocationSearchState.SelectedTripPoint written to searchResults. Saved, recent and API picks also
 * log a "trip_planner_set_locations" analytics event. SearchScreen reads its state flows from
 * SearchFieldState and draws a search bar, a thin progress line and three optional sections,
 * routing list taps back through whichever callback fits the row type.
 */
package searchui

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

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchState
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchState

import opal.trip.events.LocationChosenEvent
import opal.trip.events.LocationPickedEvent
import opal.trip.events.LocationSelectedEvent
import opal.trip.events.TripPointEvent

import search.ui.SearchBarWithCancelButton
import search.ui.SearchBaseUiEvent

import locationsearch.ui.MigrationView
import locationsearch.ui.currentLocation
import locationsearch.ui.errorMessage
import locationsearch.ui.networkLocation
import locationsearch.ui.recentLocation
import locationsearch.ui.savedLocation

import app.search.ui.SearchFieldState

import app.ui.compose.GraySeparator
import app.ui.compose.toAlpha

@Composable
fun SearchActivityUI(
    searchViewModel: LocationSearchViewModel,
) {
    // Base UI events and network-result selections reach the view model through separate lambdas,
    // so each path does its own analytics logging before posting a result.
    SearchScreen(uiState = searchViewModel.placeholderState, processBaseEvent = { event ->

        if(event is SearchBaseUiEvent.LocationItemSelectedEvent){
            // Only saved (LocationPickedEvent) and recent (LocationChosenEvent) items are logged
            // here; TripPointEvent items log nothing. Logging runs before the branch below that
            // converts the item and posts the result.
            val item = event.item
            if (item is LocationPickedEvent){
                searchViewModel.analytics.logAnalyticsEvent(
                        "trip_planner_set_locations",
                        mapOf("selection" to "saved_location")
                )
            }
            else if(item is LocationChosenEvent){
                  searchViewModel.analytics.logAnalyticsEvent(
                    "trip_planner_set_locations",
                    mapOf("selection" to "recent_location")
            )
            }
        }
        if (event is SearchBaseUiEvent.LocationSelectionEvent) {
            // Posts a selection with a null trip point instead of a location.
            searchViewModel.searchResults.value = LocationSearchState.SelectedTripPoint(null)
        } else if (event is SearchBaseUiEvent.ClearEvent) {
            // Clears the search text
            searchViewModel.placeholderState.placeholder.searchText.value = ""
        } else if (event is SearchBaseUiEvent.SearchTextChangedEvent) {
            searchViewModel.placeholderState.placeholder.searchText.value = event.text
        } else if (event is SearchBaseUiEvent.LocationItemSelectedEvent) {
            val item = event.item
            // Stays null when the item matches none of the four checks, so SelectedTripPoint(null)
            // is still posted below.
            var pt: TripPoint? = null
            if (item is TripPointEvent) {
                pt = item.tripPoint
            } else if (item is LocationPickedEvent) {
                // Picked, chosen and selected items are converted the same way, wrapping their
                // opalLocation in a StopLocation-based TripPoint.
                pt = TripPoint(TripPoint.TripPointLocation.StopLocation(item.opalLocation))
            } else if (item is LocationChosenEvent) {
                pt = TripPoint(TripPoint.TripPointLocation.StopLocation(item.opalLocation))
            } else if (item is LocationSelectedEvent) {
                pt = TripPoint(TripPoint.TripPointLocation.StopLocation(item.opalLocation))
            }

            // Written after the conversion, whatever its outcome.
            searchViewModel.searchResults.value = LocationSearchState.SelectedTripPoint(pt)
        }


    }, processEvent = { event ->

        if(event is SearchState.StopSelected){
            // Logged as "api_result" because this path is reached from network-result rows of the
            // suggestion list.
            searchViewModel.analytics.logAnalyticsEvent(
                    "trip_planner_set_locations",
                    mapOf("selection" to "api_result")
            )
            // The event already carries a StopLocation, so only the TripPoint wrapper is built
            // here.
            searchViewModel.searchResults.value =
                    LocationSearchState.SelectedTripPoint(TripPoint(event.stopLocation))
        }

    })

}

@Composable
fun SearchScreen(
    uiState: SearchFieldState,
    processBaseEvent: (SearchBaseUiEvent) -> Unit,
    processEvent: (SearchState) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight().background(Color.White),
        verticalArrangement = Arrangement.Top,
    ) {
        SearchBarWithCancelButton(uiState.placeholder, processBaseEvent)
        // Only one dp high; its opacity comes from minLength through toAlpha, so it can be hidden
        // without being removed from the layout.
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth().height(1.dp).alpha(uiState.minLength.toAlpha()),
            color = colorResource(id = R.color.progress_bar_bg),
            backgroundColor = Color.White
        )

        // Each section below is shown while its visibility value is 0
        val showMigrationView = uiState.maxLength.collectAsState().value == 0
        // collectAsState subscribes to the flow, so a change in maxLength recomposes the screen
        // and adds or drops this view.
        if (showMigrationView) {
            MigrationView(Modifier)
        }

        // The error text and its visibility flag come from two flows, padding and query, and
        // either one changing triggers recomposition.
        val showError = uiState.padding.collectAsState().value == 0
        if (showError) {
            errorMessage(
                Modifier,
                uiState.query.collectAsState().value
            )
        }
        val showSuggestions = uiState.spacing.collectAsState().value == 0
        if (showSuggestions) {
            // Read only while the suggestions section is visible.
            val suggestions = uiState.recentItems.collectAsState().value
            LazyColumn {
                // With a null key, rows are keyed by position, and the content-type lambda returns
                // null for every index.
                items(suggestions.size,null,{null}) { index ->
                    val any = suggestions[index]
                    when (any) {
                        is TripPointEvent -> currentLocation(suggestions.size >= 2) {
                            processBaseEvent(SearchBaseUiEvent.LocationItemSelectedEvent(any))
                        }

                        is LocationPickedEvent -> savedLocation(any.opalLocation) {
                            processBaseEvent(SearchBaseUiEvent.LocationItemSelectedEvent(any))
                        }

                        is LocationChosenEvent -> recentLocation(any.opalLocation) {
                            processBaseEvent(SearchBaseUiEvent.LocationItemSelectedEvent(any))
                        }

                        is LocationSelectedEvent -> networkLocation(any.opalLocation) {
                            // Network rows skip processBaseEvent and post a StopSelected state
                            // instead, which goes to the view model's api_result path.
                            processEvent(SearchState.StopSelected(stopLocation = TripPoint.TripPointLocation.StopLocation(any.opalLocation)))
                        }

                        else -> Unit
                    }
                    // Drawn after every row, including rows whose type matches no branch and shows
                    // no content.
                    GraySeparator()
                }

            }
        }

    }


}
