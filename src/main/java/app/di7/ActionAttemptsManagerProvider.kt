/*
 * Dagger Factory for the PreferenceStore binding that delegates to another javax Provider; each
 * get() asks that provider again, so whether instances are shared is decided there.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import au.com.calvelix.travel.application.data.managers.PreferenceStore
import javax.inject.Provider

/**
 * Returns provider's PreferenceStore unchanged, after passing it to Preconditions.checkNotNullFromProvides.
 */
class ActionAttemptsManagerProvider(val module: AlertDialogRenderer, val provider: Provider<PreferenceStore>) : Factory<PreferenceStore> {
    override fun get(): PreferenceStore {
        val actionAttemptsManager = provider.get()
        // Throws if the delegate yields null.
        Preconditions.checkNotNullFromProvides(actionAttemptsManager)
        return actionAttemptsManager
    }
}
