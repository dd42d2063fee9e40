package app.tripsearch

import au.com.calvelix.travel.application.domain.tripplanner.models.CombinedPublicSearchResult
import app.tripplanner.SearchTripResult
import uc.f

object SearchSuccessMapper : f<SearchTripResult, CombinedPublicSearchResult.PublicSearchResult> {
    /**
     * Wraps a successful search result, passing the result and no error.
     */
    override fun apply(input: SearchTripResult): CombinedPublicSearchResult.PublicSearchResult =
        CombinedPublicSearchResult.PublicSearchResult(input)
}
