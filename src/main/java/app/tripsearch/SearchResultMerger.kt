package app.tripsearch

import au.com.calvelix.travel.application.domain.tripplanner.models.CombinedPublicSearchResult
import uc.b_2

object SearchResultMerger : b_2<CombinedPublicSearchResult.PublicSearchResult, CombinedPublicSearchResult.PublicSearchResult, CombinedPublicSearchResult> {
    override fun a(
        preferred: CombinedPublicSearchResult.PublicSearchResult,
        default: CombinedPublicSearchResult.PublicSearchResult
    ): CombinedPublicSearchResult =
        CombinedPublicSearchResult(default, preferred)
}
