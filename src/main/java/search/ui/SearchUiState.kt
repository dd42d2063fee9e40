package search.ui

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of a search bar: the text typed so far, starting empty, and the hint shown while it is
 * empty.
 */
class SearchUiState(val hintText: String) {
    val searchText = MutableStateFlow("")
}
