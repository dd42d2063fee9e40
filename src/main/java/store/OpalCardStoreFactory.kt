package store

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import dagger.internal.Preconditions
import di.AppComponent

/**
 * Provides the store that keeps the Opal card number entered on this device. It is the app
 * component's account repository, the same one the card repository reads.
 */
object OpalCardStoreFactory {
    @JvmStatic
    fun create(lorvaRioRepository: Any, appComponent: AppComponent): LorvaRioRepository {
        Preconditions.checkNotNull(lorvaRioRepository)
        return Preconditions.checkNotNullFromComponent(appComponent.getAccountRepository())
    }
}
