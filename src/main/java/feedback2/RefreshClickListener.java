/*
 * Click handler that asks the repository to refresh one journey, passes the stream through the
 * presenter's createRequest, and subscribes an EnrolmentErrorObserver built with the presenter.
 */
package feedback2;

import io.reactivex.rxjava3.core.Observable;

import android.view.View;

import app.billing.DialogHelper;

import enrolment.EnrolmentErrorObserver;

public final class RefreshClickListener implements View.OnClickListener {
    
    public final JourneyListPresenter presenter;

    public final au.com.calvelix.travel.application.domain.models.Feedback journey;

    public RefreshClickListener(JourneyListPresenter presenter,
            au.com.calvelix.travel.application.domain.models.Feedback journey) {
        this.presenter = presenter;
        this.journey = journey;
    }
    
    @Override
    public final void onClick(View v) {
        
        JourneyListPresenter presenter = this.presenter;
        DialogHelper repository = presenter.repository;
        final au.com.calvelix.travel.application.domain.models.Feedback journey = this.journey;
        // Unlike JourneyClickListener, this stream comes straight from repository.refresh, and no
        // io subscribeOn is added here.
        Observable observable = repository.refresh(journey);
        io.reactivex.rxjava3.core.Observable async = presenter.scheduler.createRequest(observable);
        async.subscribe((io.reactivex.rxjava3.core.Observer) new EnrolmentErrorObserver(presenter));
    }
}
