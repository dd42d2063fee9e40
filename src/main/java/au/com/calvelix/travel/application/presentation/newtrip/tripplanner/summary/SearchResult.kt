/*
 * Represents a trip search outcome as a closed set: nothing found, a failure, or the found trip.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary

import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

sealed class SearchResult {
    object Empty : SearchResult()
    object Error : SearchResult()
    data class SearchResultData(val trip: Trip) : SearchResult()
}
