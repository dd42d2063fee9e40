/*
 * Handles a cancel of the delete dialog exactly like a confirm. It saves the fragment's current
 * swipeEnabled value with SetFeedbackFlagTask on the IO scheduler, then asks the presenter to
 * delete the selected case.
 */
package feedback3;

import android.content.DialogInterface;

import app.tasks.SetFeedbackFlagTask;

import au.com.calvelix.travel.application.domain.models.Feedback;

/**
 * Listener typically invoked if the user presses the back button. A cancel is handled the same
 * way as a click.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final FeedbackListFragment presenter;
    public final Feedback selectedCase;

    public CancelListener(final FeedbackListFragment presenter, Feedback selectedCase) {
        this.presenter = presenter;
        this.selectedCase = selectedCase;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        FeedbackPresenter feedbackPresenter = presenter.presenter;
        // The flag write joins the presenter's disposables, so onDestroy's clear stops it if it is
        // still pending. The delete on the next line starts without waiting for it.
        feedbackPresenter.disposables.add(feedbackPresenter.scheduler.createRequest(io.reactivex.rxjava3.core.Observable.fromCallable(new SetFeedbackFlagTask(feedbackPresenter.caseRepository.source, presenter.swipeEnabled)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())).subscribe());
        presenter.presenter.deleteCase(selectedCase.getId());
    }
}
