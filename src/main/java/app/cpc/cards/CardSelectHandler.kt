package app.cpc.cards

import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsActivity

/**
 * Stores the chosen card in the presenter and updates the view.
 */
class CardSelectHandler(private val activity: CpcExistingCardsActivity) : (CtpCard) -> Unit {
    override fun invoke(c: CtpCard) {
        val presenter = activity.presenter
        // The presenter holds the new selection before the view call is made.
        presenter.selectedCard = c
        presenter.view.resetSelection()
    }
}
