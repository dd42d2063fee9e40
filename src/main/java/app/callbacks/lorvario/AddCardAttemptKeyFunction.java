/*
 * Turns a card id into an Observable that writes presenter.errorCount + 1 under that card's
 * attempts key and the current time under its timestamp key. Both writes are zipped into a single
 * Unit emission, so a subscriber hears once, after both preference observables have emitted.
 */
package app.callbacks.lorvario;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

import app.billing.PreferenceStore;
import functions.OptionalMapper;
import io.reactivex.rxjava3.core.Observable;

import java.util.Date;

/** Stores an incremented add-card attempt count and the current time for a card. */
public final class AddCardAttemptKeyFunction implements OptionalMapper<Object, Observable> {

    public final ForgotPasswordPresenter presenter;

    public AddCardAttemptKeyFunction(ForgotPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Observable apply(Object key) {
        String id = (String) key;
        String countKey = "KEY_ADD_OPAL_CARD_ATTEMPTS." + id;
        // errorCount is set by AddCardAttemptStateFunction when the counters are loaded. For
        // example, a loaded count of 2 is written back as 3.
        int attempts = presenter.errorCount + 1;
        PreferenceStore prefs = presenter.configRepository;
        Observable set1 = prefs.observeInt(attempts, countKey);
        String timeKey = "KEY_ADD_OPAL_CARD_TIMESTAMP." + id;
        return Observable.zip(
                set1,
                prefs.observeLong((new Date()).getTime(), timeKey),
                new UnitPairIgnoreFunction()
        );
    }
}
