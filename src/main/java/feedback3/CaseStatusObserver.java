/*
 * Applies a server response of case statuses to the presenter's in-memory cases. Each response
 * first records the current time with SaveFeedbackDateTask. For every response case with no error,
 * it looks for the local case with the same case GUID. Only when the returned status is non-empty
 * and differs from the local one does it update the model, persist it with saveFeedback and
 * refresh that single row.
 */
package feedback3;

import app.tasks.SaveFeedbackDateTask;

import android.text.TextUtils;

import au.com.calvelix.travel.application.data.api.reponses.FeedbackRetrieveCaseResponse;

import java.util.Date;

/**
 * This class listens and handles the response from the repository when a request is made to
 * refresh case statuses.
 */
public final class CaseStatusObserver implements io.reactivex.rxjava3.core.Observer {
    public final FeedbackPresenter presenter;

    public CaseStatusObserver(final FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSubscribe(final io.reactivex.rxjava3.disposables.Disposable d) {
        presenter.disposables.add(d);
    }

    @Override
    public final void onNext(final Object o) {
        final FeedbackRetrieveCaseResponse response = (FeedbackRetrieveCaseResponse) o;
        // The date is saved once per response, before any matching and even if no status changes.
        // Any error from the save is swallowed.
        presenter.disposables.add(presenter.scheduler.createRequest(io.reactivex.rxjava3.core.Observable
                .fromCallable(new SaveFeedbackDateTask(presenter.caseRepository.source, new Date()))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        ).subscribe(ignored -> { }, error -> { }));

        for (final FeedbackRetrieveCaseResponse.ResponseCase responseCase : response.responseCases) {
            if (TextUtils.isEmpty(responseCase.getError())) {
                // Check case GUID in local cases and update case
                for (int i = 0; i < presenter.cases.size(); i++) {
                    // Local cases are expected to carry a GUID, because getCaseGuid is called on
                    // each one. The break below ends the search at the first match.
                    if (presenter.cases.get(i).getCaseGuid().equals(responseCase.getCaseGUID())) {
                        if (!TextUtils.isEmpty(responseCase.getStatus())) {
                            if(!responseCase.getStatus().equals(presenter.cases.get(i).getCaseStatus())){
                                // new status is not same as old status
                                presenter.cases.get(i).setCaseStatus(responseCase.getStatus());
                                presenter.disposables.add(presenter.scheduler.createRequest(
                                        presenter.caseRepository.saveFeedback(presenter.cases.get(i))
                                ).subscribe(ignored -> { }, error -> { }));
                                // Index i is also valid for the adapter, because after a load
                                // adapter.items and presenter.cases are the same list object.
                                presenter.adapter.notifyItemChanged(i);
                            }

                        }
                        // Stops at the first GUID match whether or not the status changed, so a
                        // duplicate GUID further down is never updated.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onError(final Throwable e) {

    }

    @Override
    public final void onComplete() {

    }
}
