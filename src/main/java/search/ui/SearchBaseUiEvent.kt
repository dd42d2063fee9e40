package search.ui

/** What the shared search bar and result list report to the screen that hosts them. */
sealed class SearchBaseUiEvent {
    /** The cancel button: leave the search without choosing a location. */
    object LocationSelectionEvent : SearchBaseUiEvent()

    /** The clear icon: empty the search text. */
    object ClearEvent : SearchBaseUiEvent()

    data class SearchTextChangedEvent(val text: String) : SearchBaseUiEvent()

    data class LocationItemSelectedEvent(val item: LocationItem) : SearchBaseUiEvent()
}
