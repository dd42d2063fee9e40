/*
 * RxJava mapping function with the same behaviour as SearchResultSuccessMapper: it wraps a
 * successful trip search result in a new search result.
 */
package app.tripsearch

import au.com.calvelix.travel.application.domain.tripplanner.models.CombinedPublicSearchResult
import app.tripplanner.SearchTripResult
import io.reactivex.rxjava3.functions.Function

object SearchSuccessMapper : Function<SearchTripResult, CombinedPublicSearchResult.PublicSearchResult> {
    override fun apply(input: SearchTripResult): CombinedPublicSearchResult.PublicSearchResult =
        CombinedPublicSearchResult.PublicSearchResult(input)
}
