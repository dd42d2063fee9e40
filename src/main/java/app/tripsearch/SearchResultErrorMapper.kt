/*
 * RxJava mapping function with the same behaviour as SearchErrorMapper: it wraps any thrown error
 * in the resultError field of a new search result.
 */
package app.tripsearch

import au.com.calvelix.travel.application.domain.tripplanner.models.CombinedPublicSearchResult
import io.reactivex.rxjava3.functions.Function

object SearchResultErrorMapper : Function<Throwable, CombinedPublicSearchResult.PublicSearchResult> {
    override fun apply(input: Throwable): CombinedPublicSearchResult.PublicSearchResult =
        CombinedPublicSearchResult.PublicSearchResult(resultError = input)
}
