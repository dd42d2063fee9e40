package recentsearch.usecase

import app.cyrarix.Trip2
import app.newtrip.tasks.TripPlanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * The recent trip searches the home screen offers again, read from the saved-search store.
 */
class RecentSearchUseCase @Inject constructor(
    private val tripPlanner: TripPlanner,
) {

    /** Emits every time the stored searches change; the subscription ends with the collector. */
    fun observeSearches(): Flow<Any> = callbackFlow {
        val subscription = tripPlanner.options.subscribe { trySend(it) }
        awaitClose { subscription.dispose() }
    }

    /** At most limit stored searches, read off the main thread. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchRecentSearches(limit: Int): List<Trip2> = withContext(Dispatchers.IO) {
        tripPlanner.queryByType(limit, null) as List<Trip2>
    }
}
