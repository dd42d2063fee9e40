/*
 * RxJava consumer that reacts to a Boolean on a HomePresenter: true disposes and clears the
 * presenter's data subscription, and false asks the presenter to fetch a new trip.
 */
package app.launcher;

import au.com.calvelix.travel.application.presentation.HomePresenter;

public final class BooleanConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {

    public final HomePresenter presenter;

    public BooleanConsumer(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        // Unboxing throws if the emitted value is null or not a Boolean.
        boolean enabled = ((Boolean) value).booleanValue();
        if (enabled) {
            io.reactivex.rxjava3.disposables.Disposable disposable = presenter.getDataDisposable();
            if (disposable != null) {
                disposable.dispose();
            }
            presenter.setDataDisposable(null);
        } else {
            HomePresenter.fetchNewTrip(presenter);
        }
    }
}
