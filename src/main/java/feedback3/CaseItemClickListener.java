/*
 * Handles a tap on a case row. It reloads that case by id with TripTask on the IO scheduler,
 * passes the request through the presenter's createRequest, and hands the result to
 * CaseDetailObserver, which picks the detail screen.
 */
package feedback3;

import io.reactivex.rxjava3.core.Observable;

import android.view.View;

import app.billing.DialogHelper;
import app.tasks.TripTask;

import au.com.calvelix.travel.application.domain.models.Feedback;

import java.util.UUID;

public final class CaseItemClickListener implements View.OnClickListener {
    public final CaseAdapter adapter;
    public final Feedback feedback;

    public CaseItemClickListener(CaseAdapter caseAdapter, Feedback feedback) {
        this.adapter = caseAdapter;
        this.feedback = feedback;
    }

    @Override
    public final void onClick(View view) {
        UUID caseId = feedback.getId();
        // This cast holds for adapters built in FeedbackPresenter.bind, which passes the presenter
        // itself as the listener. Any other listener type would throw ClassCastException here.
        FeedbackPresenter presenter = (FeedbackPresenter) adapter.listener;
        DialogHelper caseRepository = presenter.caseRepository;
        Observable request = io.reactivex.rxjava3.core.Observable.fromCallable(new TripTask(caseRepository.source, caseId)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        presenter.scheduler.createRequest(request).subscribe(new CaseDetailObserver(presenter));
    }
}
