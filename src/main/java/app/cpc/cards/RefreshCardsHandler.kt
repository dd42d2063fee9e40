/*
 * Handles a refresh request by navigating back from the existing cards screen.
 */
package app.cpc.cards

import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

class RefreshCardsHandler(private val viewModel: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() {
        viewModel.navigateBack()
    }
}
