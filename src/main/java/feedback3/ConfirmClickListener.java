/*
 * Handles the delete dialog's confirm button the same way CancelListener handles a cancel. The
 * which argument is ignored, so any button wired to this listener behaves alike.
 */
package feedback3;

import android.content.DialogInterface;

import app.tasks.SetFeedbackFlagTask;

import au.com.calvelix.travel.application.domain.models.Feedback;

// Stores the checkbox choice, then deletes the selected case
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final FeedbackListFragment presenter;
    public final Feedback selectedCase;

    public ConfirmClickListener(final FeedbackListFragment presenter, Feedback selectedCase) {
        this.presenter = presenter;
        this.selectedCase = selectedCase;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        FeedbackPresenter feedbackPresenter = presenter.presenter;
        // The save joins the presenter's disposables, so onDestroy stops it if it is pending. The
        // delete on the next line does not wait for the save to finish.
        feedbackPresenter.disposables.add(feedbackPresenter.scheduler.createRequest(io.reactivex.rxjava3.core.Observable.fromCallable(new SetFeedbackFlagTask(feedbackPresenter.caseRepository.source, presenter.swipeEnabled)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())).subscribe());
        presenter.presenter.deleteCase(selectedCase.getId());
    }
}
