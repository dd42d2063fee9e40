/*
 * A success callback that ignores the VerificationStatus value and always forwards SUCCESS to
 * dispatchResult, which starts the profile sync.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint

import auth.di.VerificationStatus
import app.cpc.registration.ActivationResult

/**
 * Reports [ActivationResult.SUCCESS] for any received [VerificationStatus].
 */
class FlowSuccessHandler(
    private val presenter: CpcRegistrationFlowPresenter
) : (VerificationStatus) -> Unit {
    override fun invoke(value: VerificationStatus) {
        CpcRegistrationFlowPresenter.dispatchResult(presenter, ActivationResult.SUCCESS)
    }
}
