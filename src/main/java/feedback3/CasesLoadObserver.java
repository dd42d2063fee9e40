/*
 * Receives the loaded case list and either shows the empty state or installs the list, sorted
 * newest first, as both the presenter's cases and the adapter's items. Before replacing the old
 * list, it compares the submitted dates of the old and new top cases. It shows the status-changed
 * notice when they differ. After a non-empty load it chains the status check: LastUpdatedTask's
 * result goes to CasesRetrieveObserver.
 */
package feedback3;

import app.tasks.LastUpdatedTask;

import au.com.calvelix.travel.application.domain.models.Feedback;

import java.util.List;

import logging.AppLogger;

public final class CasesLoadObserver implements io.reactivex.rxjava3.core.SingleObserver {
    public final FeedbackPresenter presenter;

    public CasesLoadObserver(final FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSubscribe(final io.reactivex.rxjava3.disposables.Disposable d) {
        presenter.disposables.add(d);
    }

    @Override
    public final void onSuccess(final Object o) {
        final List cases = (List) o;
        // On an empty result the previous cases and adapter items stay as they were, and no status
        // check starts.
        if (cases.isEmpty()) {
            presenter.view.showEmptyState();
        } else {
            // Sort order descending by date (implemented using Comparator)
            cases.sort(new DateComparator());
            if (!presenter.cases.isEmpty()) {
                Feedback localTopCase = presenter.cases.get(0);
                Feedback newTopCase = (Feedback) cases.get(0);
                // Example: an old top case submitted at 10:00 and a new top at 11:00 give a
                // nonzero compareTo, so the notice shows. Equal dates show nothing.
                if (localTopCase != null && localTopCase.getSubmittedDate().compareTo(newTopCase.getSubmittedDate()) != 0) {
                    // notify user
                    presenter.view.showStatusChanged();
                }
            }
            presenter.cases = cases;
            presenter.adapter.items = presenter.cases;
            presenter.adapter.notifyDataSetChanged();
            presenter.view.hideLoading();
            // Check if should refresh case statuses
            presenter.scheduler.createRequest(
                    io.reactivex.rxjava3.core.Observable.fromCallable(new LastUpdatedTask(presenter.caseRepository.source))
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            ).subscribe(new CasesRetrieveObserver(presenter));
        }
    }

    @Override
    public final void onError(final Throwable e) {
        AppLogger.log(e);
    }
}
