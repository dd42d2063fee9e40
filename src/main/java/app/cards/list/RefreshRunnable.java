package app.cards.list;

public final class RefreshRunnable implements Runnable {
    public final CardListPresenter.RefreshTask task;

    public RefreshRunnable(CardListPresenter.RefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        CardListPresenter presenter = task.presenter;
        // selectedCard is read when run, not when created, so the latest selection is refreshed.
        presenter.refreshCardStatus(presenter.selectedCard);
    }
}
