/*
 * Builds a recent-search record from the header presenter's current search parameters and saves it
 * through the presenter's recent-search repository.
 */
package L3

import app.recentsearch.RecentSearch
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorHeaderPresenter

/**
 * Saves the current departure-board search parameters as a recent search.
 */
internal class HeaderSearchCoroutine(
    private val header: GalreTorHeaderPresenter,
) {
    suspend fun search() {
        val recentSearchFactory = header.recentSearchFactory
        // Each of the eight fields comes from its own buildSearchParams call, so the parameters
        // are built eight times.
        val query = header.buildSearchParams()
        val query2 = header.buildSearchParams()
        val query3 = header.buildSearchParams()
        val query4 = header.buildSearchParams()
        val query5 = header.buildSearchParams()
        val query6 = header.buildSearchParams()
        val query7 = header.buildSearchParams()
        val query8 = header.buildSearchParams()
        // RecentSearch takes its arguments by position, so their order must match its constructor.
        val uRecentSearch = RecentSearch(
            query.origin,
            query2.destination,
            query3.searchTransportModes,
            query4.lineInfoList,
            query5.lineId,
            query6.lineDescription,
            query7.colour,
            query8.searchType,
        )
        // The save runs only after all eight builds have finished.
        recentSearchFactory.recentSearchRepository.saveRecentSearch(uRecentSearch)
    }
}
