/*
 * Receives the card list loaded by CardListPresenter.onResume and writes the results back into
 * that presenter's public fields. onSubscribe stores the Disposable so onDestroy can cancel the
 * load; onNext stores the cards, rebuilds the toggles and a new adapter, then passes both to the
 * view; onError shows a localized load error.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement;

import java.util.List;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

import app.cardmanagement.CardListAdapter;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CardListObserver implements Observer<List<LorvaRio>> {

    public final CardListPresenter presenter;

    public CardListObserver(final CardListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        presenter.subscription = d;
    }

    @Override
    public final void onNext(List<LorvaRio> cards) {
        presenter.cards = cards;
        presenter.rebuildToggles();
        CardListAdapter adapter = new CardListAdapter(presenter.cards, presenter.toggles, presenter, presenter.resources);
        presenter.adapter = adapter;
        presenter.view.showCards(presenter.cards, adapter);
    }

    @Override
    public final void onError(Throwable e) {
        presenter.view.showError(presenter.resources.getString(R.string.card_list_load_error, new Object[0]));
    }

    @Override
    public final void onComplete() {

    }

}
