package feedback3;

import au.com.calvelix.travel.application.domain.models.Feedback;

public final class DeleteConfirmObserver implements rc.k_2 {
    public final FeedbackPresenter presenter;
    public final Feedback caseItem;

    public DeleteConfirmObserver(final FeedbackPresenter presenter, final Feedback caseItem, final int index) {
        this.presenter = presenter;
        this.caseItem = caseItem;
    }

    @Override
    public final void a(final sc.b_2 d) {
        presenter.disposables.c(d);
    }

    @Override
    public final void b(final Object o) {
        final Boolean action = (Boolean) o;
        // Only an explicit true removes the case from the view; false or null runs deleteCase
        // again for the same id.
        if (action != null && action) {
            presenter.view.removeCase(caseItem);
        } else {
            presenter.deleteCase(caseItem.id);
        }
    }

    @Override
    public final void onError(final Throwable e) {
    }

    @Override
    public final void onComplete() {

    }
}
