/*
 * Decides whether case statuses need refreshing from the server. It receives the last-updated
 * Date. When at least REFRESH_INTERVAL_MS has passed, it builds one request entry per local case,
 * each asking for the Status and CaseNumber fields. It sends them with FeedbackCasesTask on the IO
 * scheduler and passes the response to CaseStatusObserver. Errors and completion are ignored.
 */
package feedback3;

import io.reactivex.rxjava3.core.Observable;

import app.tasks.FeedbackCasesTask;

import au.com.calvelix.travel.application.data.api.requests.FeedbackRetrieveCaseRequest;
import au.com.calvelix.travel.application.domain.models.Feedback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public final class CasesRetrieveObserver implements io.reactivex.rxjava3.core.Observer {
    /**
     * Typed as Object, but cast to FeedbackPresenter wherever it is used, so only a
     * FeedbackPresenter works.
     */
    public final Object presenter;

    public CasesRetrieveObserver(final Object presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(final io.reactivex.rxjava3.disposables.Disposable d) {
        ((FeedbackPresenter) presenter).disposables.add(d);
    }

    @Override
    public void onNext(final Object o) {
        final Date lastUpdatedDate = (Date) o;
        final Date currentDate = new Date();
        final long interval = currentDate.getTime() - lastUpdatedDate.getTime();
        // Check in case 12 hours have passed
        if (interval >= FeedbackPresenter.REFRESH_INTERVAL_MS) {
            final FeedbackPresenter feedbackPresenter = (FeedbackPresenter) presenter;
            final ArrayList<FeedbackRetrieveCaseRequest.RequestCase> requestCases = new ArrayList<>();
            final ArrayList<String> fields = new ArrayList<>(Arrays.asList(new String[]{"Status", "CaseNumber"}));
            for (final Feedback feedback : feedbackPresenter.cases) {
                requestCases.add(new FeedbackRetrieveCaseRequest.RequestCase(feedback.getCaseGuid(), fields));
            }
            final Observable request = io.reactivex.rxjava3.core.Observable.fromCallable(new FeedbackCasesTask(feedbackPresenter.caseRepository.source, requestCases)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
            feedbackPresenter.scheduler.createRequest(request).subscribe(new CaseStatusObserver(feedbackPresenter));
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(final Throwable e) {

    }
}
