package app.di7

import Lb.d_2
import Lb.e
import au.com.calvelix.travel.application.data.managers.PreferenceStore
import javax.inject.Provider

/**
 * Returns provider's PreferenceStore unchanged, after passing it to d_2.d.
 */
class ActionAttemptsManagerProvider(val module: AlertDialogRenderer, val provider: Provider<PreferenceStore>) : e<PreferenceStore> {
    override fun get(): PreferenceStore {
        val actionAttemptsManager = provider.get()
        d_2.d(actionAttemptsManager)
        return actionAttemptsManager
    }
}
