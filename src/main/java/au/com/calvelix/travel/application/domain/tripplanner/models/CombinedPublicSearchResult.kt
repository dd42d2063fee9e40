/*
 * Holds the default and preferred search outcomes side by side. Each one defaults to an empty trip
 * list with no error, so no nulls are needed.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import app.tripplanner.SearchTripResult

data class CombinedPublicSearchResult(
    val defaultSearchResult: PublicSearchResult = PublicSearchResult(),
    val preferredSearchResult: PublicSearchResult = PublicSearchResult()
) {
    data class PublicSearchResult(
        val result: SearchTripResult = SearchTripResult(emptyList(), null),
        val resultError: Throwable? = null
    )
}
