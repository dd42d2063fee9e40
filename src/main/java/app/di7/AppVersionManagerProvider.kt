package app.di7

import Lb.d_2
import Lb.e
import au.com.calvelix.travel.application.data.managers.ApplicationConfigStoreImpl
import javax.inject.Provider

/**
 * Hands out provider's ApplicationConfigStoreImpl as is, after the d_2.d call.
 */
class AppVersionManagerProvider(val module: AlertDialogRenderer, val provider: Provider<ApplicationConfigStoreImpl>) : e<ApplicationConfigStoreImpl> {
    override fun get(): ApplicationConfigStoreImpl {
        val appVersionManager = provider.get()
        d_2.d(appVersionManager)
        return appVersionManager
    }
}
