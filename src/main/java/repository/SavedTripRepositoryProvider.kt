package repository

import app.newtrip.tasks.TripPlanner
import javax.inject.Provider

/**
 * Supplies the saved trips the widget configuration lists. The trips are read from database (the
 * app's trip store); the other providers of the configuration graph are taken as handed over.
 */
class SavedTripRepositoryProvider(
    private val database: Provider<TripPlanner>,
    schedulers: Provider<*>,
    preferences: Provider<*>,
    resources: Provider<*>,
    analytics: Provider<*>,
) : Provider<SavedTripRepositoryProvider.SavedTripRepository> {

    /** The saved trip store; database answers the trip queries. */
    class SavedTripRepository(val database: TripPlanner)

    override fun get(): SavedTripRepository = SavedTripRepository(database.get())
}
