package app.topup.card

import app.error.BusinessErrorException
import app.error.OtpException
import app.functions.Consumer2
import com.google.common.base.Preconditions as Conditions

/**
 * Error handler of the card top-up payment (the top-up half of the feedback toolbar handler, whose other
 * half is the survey SDK's screenshot toolbar). Stops the spinner, restores the mode's title, then
 * shows OTP and business errors as dialogs and hands every other error to the error reporter with
 * a retry.
 */
class CardTopUpErrorConsumer(private val viewModel: CardTopUpViewModel) : Consumer2<Any> {

    override fun accept(throwable: Any) {
        val error = throwable as Throwable
        viewModel.loadingController.hideLoading()
        // A mode whose title id is zero fails checkState.
        val titleId = CardTopUpViewModel.MODE_TITLE_IDS[viewModel.mode].toInt()
        Conditions.checkState(titleId != 0)
        val stringProvider = viewModel.stringProvider
        viewModel.view.setTitle(stringProvider.getText(titleId))
        if (error is OtpException) {
            viewModel.promptController.showDialog(
                stringProvider.getText(R.string.otp_expired_dialog_title),
                stringProvider.getText(R.string.error_general_error_description)
            )
        } else if (error is BusinessErrorException) {
            viewModel.promptController.showDialog(
                stringProvider.getText(R.string.air_pass_error_title),
                stringProvider.getText(R.string.feedback_toolbar_outage)
            )
        } else {
            // Retry submits the payment again.
            viewModel.errorReporter.reportError(error, Runnable { viewModel.submitPayment() })
        }
    }
}
