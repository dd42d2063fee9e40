/*
 * Holds one dependency chosen by the constructor and uses it either to trigger a new trip fetch
 * when an error arrives or to assemble an OpalAccountService from parts of the app component.
 */
package app.launcher

import app.billing.FirebaseConfigHolder
import app.billing.OpalAccountService
import di.AppComponent
import app.di8.ActivityComponents
import au.com.calvelix.travel.application.presentation.HomePresenter
import io.reactivex.rxjava3.functions.Consumer
import dagger.internal.Preconditions
import app.launcher.ConfigProviders.provideConfig
import app.launcher.SessionProviders.provideSession

class PresentationErrorConsumer : Consumer<Throwable> {

    // the home presenter or the app component, depending on the constructor used
    private val dependency: Any

    constructor(homePresenter: HomePresenter) {
        dependency = homePresenter
    }

    constructor(activityComponent: ActivityComponents, appComponent: AppComponent) {
        dependency = appComponent
    }

    override fun accept(throwable: Throwable) {
        // Casts the stored dependency to HomePresenter, the type the first constructor stores.
        HomePresenter.fetchNewTrip(dependency as HomePresenter)
    }

    fun buildDependencies(): OpalAccountService {
        // Casts the dependency to AppComponent, the type the second constructor stores.
        val appComponent = dependency as AppComponent
        val profileRepository = appComponent.profileRepository()
        val lorvaRioRepositoryByDataSource = provideConfig(profileRepository, appComponent)
        val balanceTransferScheduler = appComponent.balanceTransferScheduler()
        val preferences = appComponent.appPreferences()
        // Throws if the component returns null preferences, before any later objects are built.
        Preconditions.checkNotNull(preferences)
        val prefTest = appComponent.splashPreferences()
        val session = provideSession(prefTest, appComponent)
        // The splash preferences feed both the session and this config holder.
        val firebaseConfigHolder = FirebaseConfigHolder(prefTest, session)
        return OpalAccountService(profileRepository, lorvaRioRepositoryByDataSource, balanceTransferScheduler, preferences, firebaseConfigHolder)
    }
}
