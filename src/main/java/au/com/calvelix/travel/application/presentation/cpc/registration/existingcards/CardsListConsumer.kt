/*
 * Receives a list of CTP cards and hands it to the presenter. The title is refreshed in both
 * cases. An empty list then shows the link-failure dialog, and a non-empty list is shown with the
 * screen config's step and origin.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.existingcards

import au.com.calvelix.travel.application.domain.models.CtpCard
import io.reactivex.rxjava3.functions.Consumer

class CardsListConsumer(val presenter: CpcExistingCardsPresenter) : Consumer<List<CtpCard>> {
    override fun accept(cards: List<CtpCard>) {
        if (cards.isEmpty()) {
            presenter.refreshTitle()
            presenter.showLinkFailure()
        } else {
            presenter.refreshTitle()
            presenter.view.showCards(
                items = cards,
                step = presenter.screenConfig.stepId,
                cpcRegistrationOrigin = presenter.screenConfig.linkCtpCardOrigin
            )
        }
    }
}
