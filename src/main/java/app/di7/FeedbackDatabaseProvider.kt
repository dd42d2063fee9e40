/*
 * Factory for TripRepositoryImpl tied to the TripRepositoryProvider singleton holder; it takes
 * only a FeedbackModule.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import app.database.TripRepositoryImpl
import app.database.TripRepositoryProvider
import javax.inject.Provider

class FeedbackDatabaseProvider(val module: FeedbackModule) : Factory<TripRepositoryImpl> {
    /**
     * The cast checks only that INSTANCE is a Provider; the type argument is erased, so a wrong
     * element type fails inside get().
     */
    @Suppress("UNCHECKED_CAST")
    val provider: Provider<TripRepositoryImpl> =
        TripRepositoryProvider.SingletonHolder.INSTANCE as Provider<TripRepositoryImpl>

    override fun get(): TripRepositoryImpl {
        val feedbackDatabase = provider.get()
        Preconditions.checkNotNullFromProvides(feedbackDatabase)
        return feedbackDatabase
    }
}
