/*
 * Tries a session refresh when the error dialog fires, then shows a generic error message.
 */
package app.cpc.cards

import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

class ErrorDialogHandler(private val viewModel: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() {
        // RetryLoadHandler is the fallback, which navigates back.
        viewModel.refreshSessionOrElse(RetryLoadHandler(viewModel))
        // Shown after the refresh call returns, whichever path it took.
        viewModel.navigationSurface.showMessage(viewModel.resources.getString(R.string.error_message))
    }
}
