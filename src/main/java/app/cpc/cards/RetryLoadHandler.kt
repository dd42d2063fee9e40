/*
 * Navigates back when invoked; ErrorDialogHandler passes it to refreshSessionOrElse as fallback.
 */
package app.cpc.cards

import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

class RetryLoadHandler(private val viewModel: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() = viewModel.navigateBack()
}
