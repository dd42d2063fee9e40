/*
 * Receives the Feedback loaded after a row tap and stores it with caseStore.setLastLocation. It
 * then opens the Opal Service detail or the general case detail, depending on the mode. Its
 * subscription joins the presenter's disposables, and errors and completion are ignored.
 */
package feedback3;

import au.com.calvelix.travel.application.domain.models.Feedback;

public final class CaseDetailObserver implements io.reactivex.rxjava3.core.Observer {
    public final FeedbackPresenter presenter;

    public CaseDetailObserver(final FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSubscribe(final io.reactivex.rxjava3.disposables.Disposable d) {
        presenter.disposables.add(d);
    }

    @Override
    public final void onNext(final Object o) {
        final Feedback feedback = (Feedback) o;
        presenter.caseStore.setLastLocation(feedback);
        if ("Opal Service".equals(feedback.getMode())) {
            presenter.view.showOpalServiceDetail();
        } else {
            presenter.view.showCaseDetail();
        }
    }

    @Override
    public final void onError(final Throwable e) {
    }

    @Override
    public final void onComplete() {
    }
}
