/*
 * Acts as the sheet's click handler in the form of a plain (View) -> Unit and works entirely
 * through the sheet's presenter. It records the screen, logs an add-card start for the two
 * link-card screen modes, and asks the presenter's view to start registration. The screen mode
 * picks both the analytics home type and the registration flow type, so the two when blocks must
 * stay in step.
 */
package app.cpc.sheet

import android.view.View
import app.cpc.registration.CpcRegistrationState
import app.di8.HomeActivityType
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsPresenter
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits.CpcAccountBenefitsBottomSheet

/**
 * Click action on the account benefits bottom sheet: tracks the click and starts registration for the card.
 */
class AccountBenefitsClickAction(
    private val sheet: CpcAccountBenefitsBottomSheet,
) : (View) -> Unit {

    override fun invoke(view: View) {
        sheet.presenter.run {
            analyticsComponent.trackScreen()
            // Other screen modes log no add-card start but still go on to registration.
            when (state.screenMode) {
                CpcTransactionsPresenter.EditElmeLinContract.LINK_CARD_HOME -> analyticsComponent.logAddCardStart(HomeActivityType.HOME)
                CpcTransactionsPresenter.EditElmeLinContract.LINK_CARD_TRAVEL_ACTIVITY -> analyticsComponent.logAddCardStart(HomeActivityType.TRAVEL_ACTIVITY)
                else -> Unit
            }
            // this.view is the presenter's view, not the clicked View; when it is null nothing
            // starts. Any mode other than the two link-card ones falls back to REGISTRATION.
            this.view?.startRegistration(
                lastFourDigits = state.lastFourDigits,
                registrationFlowType = when (state.screenMode) {
                    CpcTransactionsPresenter.EditElmeLinContract.LINK_CARD_HOME -> CpcRegistrationState.RegistrationFlowType.LINK_CARD_HOME
                    CpcTransactionsPresenter.EditElmeLinContract.LINK_CARD_TRAVEL_ACTIVITY -> CpcRegistrationState.RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY
                    else -> CpcRegistrationState.RegistrationFlowType.REGISTRATION
                },
            )
        }
    }
}
