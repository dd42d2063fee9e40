package app.di7

import Lb.d_2
import Lb.e
import app.database.TripRepositoryImpl
import app.database.TripRepositoryProvider
import javax.inject.Provider

/**
 * module is kept but never read in get().
 */
class FeedbackDatabaseProvider(val module: FeedbackModule) : e<TripRepositoryImpl> {
    /**
     * Every instance of this class shares the one SingletonHolder provider rather than taking one
     * injected.
     */
    val provider: Provider<TripRepositoryImpl> = TripRepositoryProvider.SingletonHolder.INSTANCE

    override fun get(): TripRepositoryImpl {
        val feedbackDatabase = provider.get()
        d_2.d(feedbackDatabase)
        return feedbackDatabase
    }
}
