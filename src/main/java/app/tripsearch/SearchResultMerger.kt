/*
 * RxJava combiner that builds one combined search result from two individual results. It passes
 * them to the constructor as default first and preferred second, the reverse of the parameter
 * order.
 */
package app.tripsearch

import au.com.calvelix.travel.application.domain.tripplanner.models.CombinedPublicSearchResult
import io.reactivex.rxjava3.functions.BiFunction

object SearchResultMerger : BiFunction<CombinedPublicSearchResult.PublicSearchResult, CombinedPublicSearchResult.PublicSearchResult, CombinedPublicSearchResult> {
    override fun apply(
        preferred: CombinedPublicSearchResult.PublicSearchResult,
        default: CombinedPublicSearchResult.PublicSearchResult
    ): CombinedPublicSearchResult =
        CombinedPublicSearchResult(default, preferred)
}
