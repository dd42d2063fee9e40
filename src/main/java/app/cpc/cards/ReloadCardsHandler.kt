/*
 * Navigates back when invoked; ReloadDialogHandler passes it as the fallback.
 */
package app.cpc.cards

import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

class ReloadCardsHandler(private val viewModel: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() = viewModel.navigateBack()
}
