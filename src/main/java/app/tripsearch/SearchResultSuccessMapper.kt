/*
 * RxJava mapping function that wraps a successful trip search result in a single search result,
 * leaving every other constructor argument at its default.
 */
package app.tripsearch

import au.com.calvelix.travel.application.domain.tripplanner.models.CombinedPublicSearchResult
import app.tripplanner.SearchTripResult
import io.reactivex.rxjava3.functions.Function

object SearchResultSuccessMapper : Function<SearchTripResult, CombinedPublicSearchResult.PublicSearchResult> {
    override fun apply(input: SearchTripResult): CombinedPublicSearchResult.PublicSearchResult =
        CombinedPublicSearchResult.PublicSearchResult(input)
}
