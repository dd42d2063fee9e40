/*
 * Drives an account screen from the sign-in state. onStart builds a stream of the repository's
 * current signed-in flag followed by every authFlow value, runs it through the dispatcher and, per
 * value, stores it in visible and shows the signed-in or signed-out view. The subscription is held
 * in disposables, cleared at each onStart and disposed in onDestroy. onResume logs the screen view
 * for analytics.
 */
package app.account.ui

import app.billing.OpalAccountService as AccountUseCaseFactory
import app.contracts.AnalyticsComponent
import app.navigation.FragmentTaskDispatcher
import mvp.BasePresenter
import app.ui.ResourceProvider
import java.util.Objects
import javax.inject.Inject

class AccountPresenter @Inject constructor(
    private val viewSurface: PresenterView,
    private val resourcesSurface: ResourceProvider,
    val analyticsComponent: AnalyticsComponent,
    private val dispatcherSurface: FragmentTaskDispatcher,
    private val accountUseCaseFactory: AccountUseCaseFactory
) : BasePresenter() {

    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Last sign-in state received; PresenterClickListener reads it to pick its analytics event,
     * and it stays false until the first emission.
     */
    var visible: Boolean = false

    override fun onResume() {
        analyticsComponent.logScreenView(resourcesSurface.getString(R.string.AnalyticsScreenNames_Account))
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onStart() {
        // Drops the previous onStart's subscription so a restarted screen does not react to each
        // state twice.
        disposables.clear()
        val accountRepo = accountUseCaseFactory.accountRepo
        // isSignedIn() is read here, once per onStart, rather than when the stream is subscribed.
        val signedIn = io.reactivex.rxjava3.core.Observable.just(accountRepo.isSignedIn())
        val authFlow = accountRepo.getAuthFlow()
        Objects.requireNonNull(authFlow, "source2 is null")
        // Emits the current sign-in state first, then the values of authFlow
        val signedInUpdates = io.reactivex.rxjava3.core.Observable.concat(signedIn, authFlow)
        dispatcherSurface.createRequest(signedInUpdates)
            .subscribe(io.reactivex.rxjava3.functions.Consumer<Boolean> { isSignedIn: Boolean ->
                visible = isSignedIn
                if (isSignedIn) {
                    viewSurface.showSignedIn()
                } else {
                    viewSurface.showSignedOut()
                }
            }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
            .apply { disposables.add(this) }
    }

    interface PresenterView {
        fun showSignedIn()
        fun showSignedOut()
    }
}
