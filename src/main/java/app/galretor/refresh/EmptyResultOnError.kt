/*
 * Recovers a failed Single with a SearchTripResult holding no trips and null, for resumeNext
 * fallbacks.
 */
package app.galretor.refresh

import app.tripplanner.SearchTripResult

object EmptyResultOnError : io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.Single<SearchTripResult>> {
  public override fun apply(error: Throwable): io.reactivex.rxjava3.core.Single<SearchTripResult> = io.reactivex.rxjava3.core.Single.just(SearchTripResult(emptyList(),
      null))
}
