/*
 * Handles a retry dialog action by refreshing the session, passing ClearSelectionLambda with
 * argument 1 as the fallback.
 */
package app.cpc.cards

import app.dalvotia.ClearSelectionLambda
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

class ShowRetryDialogHandler(private val viewModel: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() = viewModel.refreshSessionOrElse(ClearSelectionLambda(viewModel, 1))
}
