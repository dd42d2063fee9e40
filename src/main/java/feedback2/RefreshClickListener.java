package feedback2;

import Bc.z_2;

import android.view.View;

import billing.JourneyRepository;

import enrolment.EnrolmentErrorObserver;

/**
 * Refreshes one journey through the presenter's repository and scheduler.
 */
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
        JourneyRepository repository = presenter.repository;
        final au.com.calvelix.travel.application.domain.models.Feedback journey = this.journey;
        z_2 observable = repository.refresh(journey);
        Bc.n_2 async = presenter.scheduler.createRequest(observable);
        // Results go to EnrolmentErrorObserver bound to the same presenter.
        async.c(new EnrolmentErrorObserver(presenter));
    }
}
