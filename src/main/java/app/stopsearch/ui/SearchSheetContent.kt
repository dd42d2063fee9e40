/*
 * Wraps a search state and two selection callbacks in a class whose composable invoke operator
 * hands all three unchanged to GalreTorSearchContent.
 */
package app.stopsearch.ui

import androidx.compose.runtime.Composable
import app.di.factories.GalreTorSearchState
import au.com.calvelix.travel.application.presentation.stopsearch.search.SearchEvent
import search.ui.SearchBaseUiEvent

class SearchSheetContent(
    val state: GalreTorSearchState,
    val onLocationSelected: (SearchBaseUiEvent) -> Unit,
    val onStopSelected: (SearchEvent) -> Unit
) {
    @Composable
    operator fun invoke() {
        GalreTorSearchContent(state, onLocationSelected, onStopSelected)
    }
}
