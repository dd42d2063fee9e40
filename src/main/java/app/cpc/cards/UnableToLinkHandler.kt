/*
 * Acts only when the screen is in the unable to link card mode. It then refreshes the session with
 * RefreshHandler as fallback; in any other mode, invoking it does nothing.
 */
package app.cpc.cards

import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CPCExistingCardsScreenMode
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

class UnableToLinkHandler(private val viewModel: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() {
        if (viewModel.screenConfig.screenMode == CPCExistingCardsScreenMode.UNABLE_TO_LINK_CARD) {
            viewModel.refreshSessionOrElse(RefreshHandler(viewModel))
        }
    }
}
