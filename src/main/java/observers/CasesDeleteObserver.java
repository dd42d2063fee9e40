package observers;

import feedback3.FeedbackPresenter;

/**
 * Follows the undo of a case deletion: once the case is saved again the case list is reloaded.
 */
public final class CasesDeleteObserver implements io.reactivex.rxjava3.core.Observer<Boolean> {
    public final FeedbackPresenter presenter;

    public CasesDeleteObserver(final FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSubscribe(final io.reactivex.rxjava3.disposables.Disposable d) {
        presenter.disposables.add(d);
    }

    @Override
    public final void onNext(final Boolean saved) {
        presenter.loadCases();
    }

    @Override
    public final void onError(final Throwable e) {
    }

    @Override
    public final void onComplete() {
    }
}
