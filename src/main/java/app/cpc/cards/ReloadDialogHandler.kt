/*
 * Handles a reload dialog action by refreshing the session, with ReloadCardsHandler as fallback.
 */
package app.cpc.cards

import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

class ReloadDialogHandler(private val viewModel: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() = viewModel.refreshSessionOrElse(ReloadCardsHandler(viewModel))
}
