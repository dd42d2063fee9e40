package feedback2;

/**
 * Applies one reloaded journey. It copies its group ticket into the saved field, caches it, and
 * asks the view to redraw.
 */
public final class JourneyUpdateObserver implements rc.k_2 {
    public final JourneyListPresenter presenter;

    public JourneyUpdateObserver(final JourneyListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(sc.b_2 disposable) {
        this.presenter.disposables.c(disposable);
    }

    @Override
    public final void b(Object objectObj) {
        final au.com.calvelix.travel.application.domain.models.Feedback object = (au.com.calvelix.travel.application.domain.models.Feedback) objectObj;
        object.savedGroupTicket = object.groupTicket;
        presenter.cache.setLastLocation(object);
        presenter.view.refreshList();
    }

    @Override
    public final void onComplete() {
        // do nothing
    }
    @Override
    public final void onError(Throwable throwable) {
        // do nothing
    }
}
