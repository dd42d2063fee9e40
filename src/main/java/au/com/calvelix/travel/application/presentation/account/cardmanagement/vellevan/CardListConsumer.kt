/*
 * Receives the loaded card list and passes it to the view's showCards, which shows the cards or
 * the no-card state.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan

import au.com.calvelix.travel.application.domain.models.LorvaRio

class CardListConsumer<T : Any>(val presenter: ReorderOpalCardsPresenter) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(cards: T) {
        // Unchecked cast: the result must be a List<LorvaRio>.
        presenter.viewSurface.showCards(cards as List<LorvaRio>)
    }
}
