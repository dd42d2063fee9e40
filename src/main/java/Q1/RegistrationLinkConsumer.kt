/*
 * Handles the success of linking a card: it clears the presenter's submitting flag, then sends the
 * user on by registration flow type and always reports the card as linked.
 */
package Q1

import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.CpcRegistrationFlowPresenter
import app.cpc.registration.CpcRegistrationState.CpcSignInOrigin
import app.cpc.registration.CpcRegistrationState.RegistrationFlowType
import io.reactivex.rxjava3.functions.Consumer

internal class RegistrationLinkConsumer(private val presenter: CpcRegistrationFlowPresenter) : Consumer<Unit> {

    override fun accept(ignored: Unit) {
        presenter.isSubmitting = false
        // Only the home and travel activity link-card flows go on to card token enrolment; every
        // other flow type, null included, goes to transactions history.
        val isHomeOrTravelHubFlow = listOf(
            RegistrationFlowType.LINK_CARD_HOME,
            RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY
        ).contains(presenter.state.flowType)

        if (isHomeOrTravelHubFlow) {
            // Recorded on the shared state so later steps know the user signed in through
            // registration.
            presenter.state.signInOrigin = CpcSignInOrigin.REGISTRATION_SNSW_SIGNED_IN
            presenter.cpcRegistrationRouter.startCardTokenEnrolment()
        } else {
            presenter.cpcRegistrationRouter.navigateToTransactionsHistory(true)
        }

        presenter.analyticsComponent.onCardLinked()
    }
}
