/*
 * Handles a refresh by navigating back; UnableToLinkHandler uses it as its fallback.
 */
package app.cpc.cards

import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

class RefreshHandler(private val viewModel: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() = viewModel.navigateBack()
}
