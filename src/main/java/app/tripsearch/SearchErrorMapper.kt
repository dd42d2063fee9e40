package app.tripsearch

import au.com.calvelix.travel.application.domain.tripplanner.models.CombinedPublicSearchResult
import uc.f

object SearchErrorMapper : f<Throwable, CombinedPublicSearchResult.PublicSearchResult> {
    /**
     * Turns a failure into a result carrying only the error.
     */
    override fun apply(input: Throwable): CombinedPublicSearchResult.PublicSearchResult =
        CombinedPublicSearchResult.PublicSearchResult(error = input)
}
