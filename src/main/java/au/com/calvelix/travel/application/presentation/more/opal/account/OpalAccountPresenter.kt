/*
 * Runs the sign-out request for the Opal account screen and reports its outcome through the
 * loading overlay, a message display and closing the screen. The task dispatcher wraps the request
 * from OpalAccountService into an Observable, and the subscription is kept in a
 * CompositeDisposable.
 */
package au.com.calvelix.travel.application.presentation.more.opal.account

import app.billing.OpalAccountService
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.contracts.LocationTracker as LoadingStateComponent
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.ui.AppComponents as DispatcherSurface
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import app.analytics3.LoadingOverlay

class OpalAccountPresenter @Inject constructor(
    val accountUseCaseFactory: OpalAccountService,
    promptsComponent: DialogPresenter,
    loadingStateComponent: LoadingOverlay,
    dispatcherSurface: ActivityTaskDispatcher,
    val viewSurface: OpalAccountView,
    navigationSurface: AppNavigator,
    val mResourcesSurface: ResourceProvider,
    val analyticsComponent: AnalyticsComponent) : BasePresenter() {

    // Held through their interfaces; the constructor takes the concrete implementations.
    val promptsComponent: DialogPresenter = promptsComponent
    /**
     * Assigning the concrete constructor arguments to these types compiles only because each one
     * implements its declared type, and only that type's members are reachable below.
     */
    val loadingStateComponent: LoadingStateComponent = loadingStateComponent
    val dispatcherSurface: DispatcherSurface = dispatcherSurface
    val navigationSurface: NavigationSurface = navigationSurface

    /**
     * Each signOut call adds one subscription here, so repeated calls keep adding more.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Clears the account's data on this device behind the loading overlay, then closes the screen;
     * a failure is shown as a message.
     */
    fun signOut() {
        // The overlay is shown before subscribing so it covers the whole request, and both the
        // error and completion handlers hide it.
        loadingStateComponent.showOverlay()
        val signOutRequest: io.reactivex.rxjava3.core.Observable<Unit> =
            dispatcherSurface.createRequest(accountUseCaseFactory.subscribeLowBalanceNotifications())
        disposables.add(
            signOutRequest
                .subscribe(
                    io.reactivex.rxjava3.functions.Consumer<Unit> {},
                    io.reactivex.rxjava3.functions.Consumer<Throwable> { error ->
                        loadingStateComponent.hideLoading()
                        // error.message can be null and is passed on unchanged.
                        navigationSurface.showMessage(error.message)
                    },
                    io.reactivex.rxjava3.functions.Action {
                        loadingStateComponent.hideLoading()
                        // Closing happens only on completion, after the overlay is hidden; on
                        // error the screen stays open.
                        navigationSurface.close()
                    }
                )
        )
    }

    interface OpalAccountView {
        fun openProfileBilling()
        fun openCardManagement()
        fun openAccountClosure()
    }
}
