/*
 * Handles the two buttons on the Opal account splash screen. Each click logs an analytics event,
 * then runs the stored card number lookup through the dispatcher's createRequest and tells the
 * view where to go. Sign-in goes to the sign-in screen whether the lookup emits or fails, while
 * register chooses its screen from the result. Both subscriptions go into one shared
 * CompositeDisposable.
 */
package au.com.calvelix.travel.application.presentation.more.opal.splash

import app.billing.RouteSearchSource
import app.contracts.AnalyticsComponent
import mvp.BasePresenter
import app.navigation.ActivityTaskDispatcher
import app.ui.AppComponents
import javax.inject.Inject

class OpalAccountSignInPresenter @Inject constructor(
    dispatcherSurface: ActivityTaskDispatcher,
    private val viewSurface: OpalAccountSignInView,
    private val lorvaRioUseCaseFactory: RouteSearchSource,
    private val analyticsComponent: AnalyticsComponent

) : BasePresenter() {
    private val dispatcher: AppComponents = dispatcherSurface

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * When the sign-in button is clicked.
     */
    fun signInButtonClicked() {
        analyticsComponent.logOpalSignedOutSignIn()

        // The looked-up number is not used here; it only delays navigation until the lookup emits
        // or errors.
        val signInDisposable = dispatcher.createRequest(lorvaRioUseCaseFactory.lorvaRioRepository.observeLorvaRioNumber())
            .subscribe({
                viewSurface.navigateToSignIn()
            },{
                viewSurface.navigateToSignIn()
            })

        disposables.add(signInDisposable)
    }

    /**
     * Navigate to Opal Card detail entry screen, or to registration when no Opal Card number is stored.
     */
    fun checkLorvaRioExists() {
        analyticsComponent.logOpalSignedOutTileRegister()

        val lorvaRioNumberDisposable = dispatcher.createRequest(lorvaRioUseCaseFactory.lorvaRioRepository.observeLorvaRioNumber())
            .subscribe({
                // The result is an optional-like value: when empty, no card is stored and
                // registration opens; otherwise its number goes to card details.
                if(!it.isPresent) viewSurface.navigateToRegistration() else viewSurface.navigateToCardDetails(it.get())

            }, { })

        disposables.add(lorvaRioNumberDisposable)
    }

    interface OpalAccountSignInView {

        fun navigateToCardDetails(lorvaRioNumber: String)

        fun navigateToRegistration()

        fun navigateToSignIn()

    }
}
