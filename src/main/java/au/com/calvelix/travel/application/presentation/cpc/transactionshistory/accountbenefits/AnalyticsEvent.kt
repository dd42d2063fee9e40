package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.EditAction
import app.contracts.AnalyticsComponent
import app.cpc.registration.CpcRegistrationState
import app.navigation3.SignInStatusHolder
import javax.inject.Inject

class AnalyticsEvent @Inject internal constructor(
        val analyticsComponent: AnalyticsComponent,

        snswLoginUseCaseFactory: SignInStatusHolder,

        val state: EditAction
) {
    /**
     * Set by CpcAccountBenefitsBottomSheet.bind and null until then, so callers must allow for a
     * missing view.
     */
    var view: PresenterView? = null

    /**
     * Implemented by CpcAccountBenefitsBottomSheet.
     */
    interface PresenterView {
        fun collapse()

        fun startRegistration(
            lastFourDigits: String?,
            registrationFlowType: CpcRegistrationState.RegistrationFlowType
        )
    }
}
