/*
 * Decides, for a loaded attempt state, whether an add-card lookup goes ahead. Under five attempts
 * it calls lookupCardDetails at once. At five or more, the stored timestamp is compared with
 * SESSION_TIMEOUT_MS. Inside that window the screen title is set, the token store is cleared and
 * the empty state is shown. Past the window, the counters are rewritten, and AddCardSubmitConsumer
 * then validates the card.
 */
package app.callbacks.lorvario;

import au.com.calvelix.travel.application.domain.models.LorvaRioInput;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

import app.billing.PreferenceStore;
import app.functions.Consumer2;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;

import java.util.Date;

/** Enforces the five-attempt limit before submitting an add-card request. */
public final class AddCardAttemptConsumer implements Consumer2 {

    public final ForgotPasswordPresenter presenter;
    public final LorvaRioInput card;

    public AddCardAttemptConsumer(ForgotPasswordPresenter presenter, LorvaRioInput card) {
        this.presenter = presenter;
        this.card = card;
    }

    @Override
    public final void accept(Object state) {
        ForgotPasswordPresenter.RequestState requestState = (ForgotPasswordPresenter.RequestState) state;
        // Attempts 0 to 4 pass straight through. For example, a count of 4 looks the card up,
        // while a count of 5 falls to the time check.
        if (requestState.attempts < 5) {
            presenter.lookupCardDetails(card);
        } else {
            // Milliseconds since the last recorded attempt, taken from the timestamp that
            // AddCardAttemptStateFunction copied into the state.
            long timeDiff = (new Date()).getTime() - requestState.timestampMillis;
            // The test is strictly less than, so an elapsed time exactly equal to the timeout
            // takes the reset branch.
            if (timeDiff < ForgotPasswordPresenter.SESSION_TIMEOUT_MS) {
                presenter.screenTracker.setTitle(R.string.lorva_rio_add_error_screen_tracker_title);
                presenter.tokenStore.clear();
                presenter.view.showEmptyState();
            } else {
                String label = requestState.label;
                // This prefix plus label must match the keys in AddCardAttemptKeyFunction and
                // AddCardAttemptLoadFunction, or the reset writes different entries from the ones
                // that are read.
                String countKey = "KEY_ADD_OPAL_CARD_ATTEMPTS." + label;
                PreferenceStore prefs = presenter.configRepository;
                // After the timeout both counters for this label are written as zero, and then the
                // card is validated. Write errors go to IgnoreErrorConsumer.
                Observable attempts = prefs.observeInt(0, countKey);
                String timeKey = "KEY_ADD_OPAL_CARD_TIMESTAMP." + label;
                Observable timestamps = prefs.observeLong(0L, timeKey);
                Observable obs = Observable.zip(attempts, timestamps, new UnitPairIgnoreFunction());
                Disposable sub = presenter.schedulerProvider.createRequest(obs)
                        .subscribe(new AddCardSubmitConsumer(presenter, card), new IgnoreErrorConsumer());
                // Tracked in presenter.subscriptions together with the presenter's other requests.
                presenter.subscriptions.add(sub);
            }
        }
    }
}
