/*
 * Receives a Boolean. When it is true, the view removes the case. Otherwise the presenter's
 * deleteCase runs with the case id, so null and false take the same path. The subscription joins
 * the presenter's disposables, and errors and completion are ignored.
 */
package feedback3;

import au.com.calvelix.travel.application.domain.models.Feedback;

public final class DeleteConfirmObserver implements io.reactivex.rxjava3.core.Observer {
    public final FeedbackPresenter presenter;
    public final Feedback caseItem;

    public DeleteConfirmObserver(final FeedbackPresenter presenter, final Feedback caseItem, final int index) {
        this.presenter = presenter;
        this.caseItem = caseItem;
    }

    @Override
    public final void onSubscribe(final io.reactivex.rxjava3.disposables.Disposable d) {
        presenter.disposables.add(d);
    }

    @Override
    public final void onNext(final Object o) {
        final Boolean action = (Boolean) o;
        if (action != null && action) {
            presenter.view.removeCase(caseItem);
        } else {
            presenter.deleteCase(caseItem.getId());
        }
    }

    @Override
    public final void onError(final Throwable e) {
    }

    @Override
    public final void onComplete() {

    }
}
