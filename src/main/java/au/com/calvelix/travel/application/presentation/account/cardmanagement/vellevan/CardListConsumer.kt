package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan

import au.com.calvelix.travel.application.domain.models.LorvaRio

class CardListConsumer<T>(val presenter: ReorderOpalCardsPresenter) : uc.d_2<T> {
    override fun accept(cards: T) {
        // Unchecked cast: the result must be a List<LorvaRio>.
        presenter.viewSurface.showCards(cards as List<LorvaRio>)
    }
}
