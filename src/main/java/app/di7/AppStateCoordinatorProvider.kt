/*
 * Builds a new AppStateCoordinator on every get() from the AppStateSource, AuthRepository,
 * CpcRepository and AppServices providers.
 */
package app.di7

import javax.inject.Provider
import au.com.calvelix.travel.application.domain.appstate.AppStateSource
import au.com.calvelix.travel.application.data.managers.AuthRepository
import app.cpc.CpcRepository
import app.contracts.AppServices
import app.coordinator.AppStateCoordinator
import dagger.internal.Factory

class AppStateCoordinatorProvider(
    val module: AlertDialogRenderer,
    val appStateRepositoryProvider: Provider<AppStateSource>,
    val opalAccountRepositoryProvider: Provider<AuthRepository>,
    val cpcRepositoryProvider: Provider<CpcRepository>,
    val firebaseComponentProvider: Provider<AppServices>
) : Factory<AppStateCoordinator> {
    override fun get(): AppStateCoordinator {
        // Each call asks all four providers again, in constructor-argument order; unlike the
        // pass-through factories, the result gets no null check.
        val appStateRepository = appStateRepositoryProvider.get()
        val opalAccountRepository = opalAccountRepositoryProvider.get()
        val cpcRepository = cpcRepositoryProvider.get()
        val firebaseComponent = firebaseComponentProvider.get()

        return AppStateCoordinator(appStateRepository, opalAccountRepository, cpcRepository, firebaseComponent)
    }

}
