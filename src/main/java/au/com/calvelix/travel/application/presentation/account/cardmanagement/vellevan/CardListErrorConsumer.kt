package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan

class CardListErrorConsumer<T>(val presenter: ReorderOpalCardsPresenter) : uc.d_2<T> {
    override fun accept(error: T) {
        error as Throwable
        // Any load error shows the no-card state; the error itself is not passed on.
        presenter.viewSurface.showCards(null)
    }
}
