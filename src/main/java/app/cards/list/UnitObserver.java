/*
 * Subscribes to a Unit stream only to tie the stream's lifetime to the presenter. onSubscribe adds
 * the subscription to presenter.disposables, while values, completion and errors are all ignored.
 */
package app.cards.list;

import androidx.annotation.NonNull;

import kotlin.Unit;

public final class UnitObserver implements io.reactivex.rxjava3.core.Observer {
    public final CardListPresenter presenter;

    public UnitObserver(CardListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onNext(Object obj) {
        Unit unit = (Unit) obj;
    }

    @Override
    public final void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable disposable) {
        presenter.disposables.add(disposable);
    }
}
