/*
 * Holds the search field's UI state as independent mutable state flows. These are a SearchUiState
 * built from the placeholder text, length and layout settings that all start at 8, an empty query,
 * a loading flag and several result lists that start empty.
 */
package app.search.ui

import search.ui.SearchUiState
import kotlinx.coroutines.flow.MutableStateFlow

class SearchFieldState(placeholderText: String) {
    val placeholder = SearchUiState(placeholderText)
    val minLength = MutableStateFlow(8)
    val maxLength = MutableStateFlow(8)
    val padding = MutableStateFlow(8)
    val query = MutableStateFlow("")
    val spacing = MutableStateFlow(8)
    val suggestions = MutableStateFlow(emptyList<Any>())
    val loading = MutableStateFlow(false)
    val recentItems = MutableStateFlow(emptyList<Any>())
    val favorites = MutableStateFlow(emptyList<Any>())
    /** Saved locations matching the current query, listed first among the results. */
    val pastLocations = MutableStateFlow(emptyList<au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation>())
    val results = MutableStateFlow(emptyList<Any>())
}
