package draranix

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter

/**
 * The no-connection step of a card sign-in: loading is reset, then a connection-error dialog
 * offers to submit the same card details again.
 */
object NoConnectionRetry {
    @JvmStatic
    fun show(presenter: DraraNixPresenter) {
        DraraNixErrorConsumer.resetLoadingState(presenter)
        presenter.promptsComponent.showRetryDialog(
            R.string.connection_error_title,
            R.string.connection_error_message,
            R.string.try_again_caps_text
        ) { presenter.onSubmit() }
    }
}

/** No connection while reactivating the account: offer a retry. */
class ReactivationErrorAction(private val presenter: DraraNixPresenter) : () -> Unit {
    override fun invoke() = NoConnectionRetry.show(presenter)
}

/** No connection while refreshing the session; kind is the caller's tag and does not change the dialog. */
class SessionRefreshErrorAction(private val presenter: DraraNixPresenter, val kind: Int) : () -> Unit {
    override fun invoke() = NoConnectionRetry.show(presenter)
}

/** The locked-account dialog was dismissed without a choice: the form is cleared for another card. */
fun DraraNixPresenter.cancelAccountLock() {
    viewSurface.clearInputs()
}
