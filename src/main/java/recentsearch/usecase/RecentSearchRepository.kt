package recentsearch.usecase

import app.recentsearch.RecentSearch
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import kotlinx.coroutines.flow.SharedFlow

/**
 * Recently searched trips and the locations they were made between. updates emits once after
 * each saved search.
 */
interface RecentSearchRepository {
    fun getRecentLocations(limitCount: Int): ArrayList<OpalLocation>?

    fun getAllRecentLocations(): ArrayList<OpalLocation>?

    suspend fun saveRecentSearch(recentSearch: RecentSearch)

    val updates: SharedFlow<Unit>
}
