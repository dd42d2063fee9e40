package app.appstate

import au.com.calvelix.travel.application.domain.appstate.AppStateManager
import javax.inject.Provider

/** Where the app-state manager's provider is kept. */
object AppStateManagerSingleton {
    object SingletonHolder {
        /** Makes a new AppStateManager on each call. */
        @JvmField
        val INSTANCE: Provider<AppStateManager> = Provider { AppStateManager() }
    }
}
