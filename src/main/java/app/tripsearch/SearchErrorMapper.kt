/*
 * RxJava mapping function that turns a thrown error into a search result carrying it in
 * resultError, so a failure can be emitted as an ordinary item.
 */
package app.tripsearch

import au.com.calvelix.travel.application.domain.tripplanner.models.CombinedPublicSearchResult
import io.reactivex.rxjava3.functions.Function

object SearchErrorMapper : Function<Throwable, CombinedPublicSearchResult.PublicSearchResult> {
    override fun apply(input: Throwable): CombinedPublicSearchResult.PublicSearchResult =
        CombinedPublicSearchResult.PublicSearchResult(resultError = input)
}
