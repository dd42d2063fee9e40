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

    // Read by the sheet's close button (ClickOrCancelAction) under these names.
    val analytics: AnalyticsComponent get() = analyticsComponent
    val transactionsPresenter: EditAction get() = state
    /** The sheet; set in bind, before any click can arrive. */
    val viewSurface: PresenterView get() = checkNotNull(view)

    /**
     * Implemented by CpcAccountBenefitsBottomSheet.
     */
    interface PresenterView {
        fun collapse()

        /** Closing the sheet collapses it. */
        fun close() = collapse()

        fun startRegistration(
            lastFourDigits: String?,
            registrationFlowType: CpcRegistrationState.RegistrationFlowType
        )
    }
}
