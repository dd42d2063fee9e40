/*
 * Turns a card id into an Observable that reads the stored attempt count and timestamp for that
 * card, each read on SchedulerPool.BACKGROUND. The two reads are zipped through
 * AddCardAttemptStateFunction, which yields one RequestState labelled with the id.
 */
package app.callbacks.lorvario;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

import app.billing.PreferenceStore;
import functions.OptionalMapper;
import io.reactivex.rxjava3.core.Observable;
import schedulers.SchedulerPool;
import app.tasks.LookupTask;
import app.tasks.LookupTask2;

/** Loads the stored add-card attempt count and timestamp for a card. */
public final class AddCardAttemptLoadFunction implements OptionalMapper<Object, Observable> {

    public final ForgotPasswordPresenter presenter;

    public AddCardAttemptLoadFunction(ForgotPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Observable apply(Object key) {
        String id = (String) key;
        String countKey = "KEY_ADD_OPAL_CARD_ATTEMPTS." + id;
        PreferenceStore prefs = presenter.configRepository;
        // subscribeOn moves the preference read off the subscribing thread. The timestamp read
        // below does the same.
        Observable observable = Observable.fromCallable(new LookupTask2(prefs.store, countKey))
                .subscribeOn(SchedulerPool.BACKGROUND);
        String timeKey = "KEY_ADD_OPAL_CARD_TIMESTAMP." + id;
        // The order is count first and timestamp second. AddCardAttemptStateFunction casts the
        // first value to Integer and the second to Long, so swapping them would fail the casts.
        return Observable.zip(
                observable,
                Observable.fromCallable(new LookupTask(prefs.store, timeKey))
                        .subscribeOn(SchedulerPool.BACKGROUND),
                new AddCardAttemptStateFunction(presenter, id)
        );
    }
}
