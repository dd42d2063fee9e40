package app.di.factories

import android.view.View
import kotlinx.coroutines.flow.MutableStateFlow
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation

/**
 * Observable UI state for the stop search. Every panel starts hidden, the error message starts empty and
 * every location list starts empty.
 */
class GalreTorSearchState(placeholderText: String) {

    val placeholder = search.ui.SearchUiState(placeholderText)
    val spinnerVisibility = MutableStateFlow(View.GONE)
    val emptyVisibility = MutableStateFlow(View.GONE)
    val errorVisibility = MutableStateFlow(View.GONE)
    val errorMessage = MutableStateFlow("")
    val clearButtonVisibility = MutableStateFlow(View.GONE)
    val recentSearches = MutableStateFlow(emptyList<OpalLocation>())
    val savedLocations = MutableStateFlow(emptyList<OpalLocation>())
    val suggestions = MutableStateFlow(emptyList<OpalLocation>())
    val searchResults = MutableStateFlow(emptyList<OpalLocation>())

    /** Saved, recent and found locations as the list rows show them, in that order. */
    val searchSuggestions = MutableStateFlow(emptyList<search.ui.LocationItem>())
}
