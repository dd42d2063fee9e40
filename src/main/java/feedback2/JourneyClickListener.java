/*
 * Click handler for one journey row: a tap runs a TripTask for the entry's id against the
 * repository source on the io scheduler, passes the stream through the presenter's createRequest
 * and feeds the results to a JourneyUpdateObserver.
 */
package feedback2;

import io.reactivex.rxjava3.core.Observable;

import android.view.View;

import app.billing.DialogHelper;

import java.util.UUID;

import app.tasks.TripTask;

public final class JourneyClickListener implements View.OnClickListener {
    
    public final au.com.calvelix.travel.application.domain.models.Feedback journey;

    public final JourneyAdapter adapter;

    public JourneyClickListener(
            JourneyAdapter adapter,
            au.com.calvelix.travel.application.domain.models.Feedback journey) {
        this.adapter = adapter;
        this.journey = journey;
    }
    
    @Override
    public final void onClick(View v) {
        UUID journeyId = journey.getId();
        // The cast assumes the adapter was built with a JourneyListPresenter as its listener, as
        // onCreate does.
        JourneyListPresenter presenter = (JourneyListPresenter) adapter.clickListener;
        DialogHelper repository = presenter.repository;
        Observable request = io.reactivex.rxjava3.core.Observable.fromCallable(new TripTask(repository.source, journeyId)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        presenter.scheduler.createRequest(request).subscribe(new JourneyUpdateObserver(presenter));
    }
}
