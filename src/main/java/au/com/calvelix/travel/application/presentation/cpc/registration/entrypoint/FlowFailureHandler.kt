package au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint

import app.error.TokenException
import app.cpc.registration.ActivationResult

/**
 * Maps a failure to [ActivationResult.ACCOUNT_EXIST] when it is a [TokenException], else to
 * [ActivationResult.ERROR].
 */
class FlowFailureHandler(
    private val presenter: CpcRegistrationFlowPresenter,
) : (Throwable) -> Unit {
    /**
     * Only TokenException leads to the account-exists dialog. Any other throwable shows the
     * generic error dialog.
     */
    override fun invoke(exception: Throwable) {
        if (exception is TokenException) {
            CpcRegistrationFlowPresenter.dispatchResult(presenter, ActivationResult.ACCOUNT_EXIST)
        } else {
            CpcRegistrationFlowPresenter.dispatchResult(presenter, ActivationResult.ERROR)
        }
    }
}
