/*
 * Searches the flattened recent locations from getAllRecentLocations in memory, and offers the
 * same search to RxJava callers as a Single.
 */
package recentsearch.usecase

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.toTransportMode
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import java.util.stream.Collectors
import javax.inject.Inject

class SearchRecentLocations @Inject constructor(
    val recentSearchRepository: RecentSearchRepository
) {

    /**
     * A location passes if the mode filter is empty or any of its mode codes maps into it, with
     * null modes failing. It must then match the text, not be already selected, and be distinct;
     * the first maxResults are kept in repository order.
     */
    suspend fun searchLocations(
        alreadySelectedLocations: Set<OpalLocation>,
        filter: String,
        transportModeFilter: Set<TransportMode>,
        maxResults: Int
    ): List<OpalLocation> = recentSearchRepository.getAllRecentLocations()!!.stream()
        .filter { c -> transportModeFilter.isEmpty() || c.modes?.any { code -> transportModeFilter.contains(code.toTransportMode()) } ?: false }
        .filter { c -> c.matchesFilter(filter) }
        .filter { c -> !alreadySelectedLocations.contains(c) }
        .distinct()
        .limit(maxResults.toLong())
        .collect(Collectors.toList()) as List<OpalLocation>

    /**
     * Recent locations matching query, of any mode and with none excluded, as a Single that runs
     * on the io scheduler.
     */
    fun searchForAvailableLocations(query: String): io.reactivex.rxjava3.core.Single<List<OpalLocation>> =
        io.reactivex.rxjava3.core.Single.fromCallable {
            // runBlocking holds the io thread until the suspend search completes, so the callable
            // returns a plain list.
            kotlinx.coroutines.runBlocking { searchLocations(emptySet(), query, emptySet(), Int.MAX_VALUE) }
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
}
