/*
 * Runnable that asks the presenter to refresh the status of the card that is selected when it
 * runs, not when it was created.
 */
package app.cards.list;

public final class RefreshRunnable implements Runnable {
    public final CardListPresenter presenter;

    public RefreshRunnable(CardListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        CardListPresenter presenter = this.presenter;
        presenter.refreshCardStatus(presenter.selectedCard);
    }
}
