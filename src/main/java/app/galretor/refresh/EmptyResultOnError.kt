package app.galretor.refresh

import app.tripplanner.SearchTripResult

/**
 * Maps any trip-search failure to an empty trip list with a null second field.
 */
object EmptyResultOnError : uc.f<Throwable, rc.m_2<SearchTripResult>> {
  public override fun apply(error: Throwable): rc.m_2<SearchTripResult> = Cc.g(SearchTripResult(emptyList(),
      null))
}
