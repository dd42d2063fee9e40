/*
 * Handles a failed card list load by passing null to showCards, which then shows the no-card
 * state.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan

class CardListErrorConsumer<T : Any>(val presenter: ReorderOpalCardsPresenter) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(error: T) {
        error as Throwable
        presenter.viewSurface.showCards(null)
    }
}
