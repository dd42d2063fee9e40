/*
 * Receives the refreshed entry after a row tap, stores it through the presenter's cache and asks
 * the view to redraw; completion and errors are ignored.
 */
package feedback2;

public final class JourneyUpdateObserver implements io.reactivex.rxjava3.core.Observer {
    public final JourneyListPresenter presenter;

    public JourneyUpdateObserver(final JourneyListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        // Registering the disposable here lets onDestroy cancel a tap request still in flight.
        this.presenter.disposables.add(disposable);
    }

    @Override
    public final void onNext(Object objectObj) {
        final au.com.calvelix.travel.application.domain.models.Feedback object = (au.com.calvelix.travel.application.domain.models.Feedback) objectObj;
        // Copies the image path into the temp path before the entry is handed to setLastLocation.
        object.setTempFilePath(object.getImageFilePath());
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
