/*
 * Receives the filtered card list for CardListPresenter. It stores the subscription on the
 * presenter, hides progress, and shows either an adapter of the cards or the empty state. On error
 * it hides progress and passes the error to the presenter's errorHandler.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import androidx.annotation.NonNull;

import java.util.List;

public final class CardListSubscriber implements io.reactivex.rxjava3.core.Observer {
    public final CardListPresenter self;

    public CardListSubscriber(CardListPresenter self) {
        this.self = self;
    }

    @Override
    public final void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {
        self.subscription = d;
    }

    @Override
    public final void onNext(Object o) {
        List cards = (List) o;
        self.progressHelper.hideLoading();
        // A null or empty list shows the empty state instead of an adapter.
        if (cards != null && !cards.isEmpty()) {
            self.view.showCards(new TransferCardsAdapter(cards,
                    self.resources, self.self));
        } else {
            self.view.showEmptyState();
        }
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable e) {
        self.progressHelper.hideLoading();
        self.errorHandler.reportError(e, null);
    }
}
