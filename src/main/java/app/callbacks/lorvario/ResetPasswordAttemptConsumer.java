/*
 * Decides the next step of the reset-password flow from the loaded counters. Under five attempts
 * it submits the reset. At five or more, inside RESET_WINDOW_MILLIS, it resets the UI and shows
 * the limit-reached screen. After the window it writes zero to both counters and then re-checks
 * through ResetPasswordConsumer.
 */
package app.callbacks.lorvario;

import app.billing.PreferenceStore;
import app.functions.Consumer2;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ResetPasswordFragment;

import java.util.Date;

/** Handles loaded reset attempt counters to decide retry, reset, or exit. */
public final class ResetPasswordAttemptConsumer implements Consumer2 {

    public final ResetPasswordFragment presenter;

    public ResetPasswordAttemptConsumer(ResetPasswordFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object attempts) {
        ResetPasswordFragment.ResetAttempts resetAttempts = (ResetPasswordFragment.ResetAttempts) attempts;
        // The threshold matches the add-card flow: counts 0 to 4 submit, and 5 or more go to the
        // time check.
        if (resetAttempts.attempts < 5) {
            presenter.submitReset();
        } else {
            // Check whether the lockout window has passed since the last attempt
            long elapsedTime = new Date().getTime() - resetAttempts.timestamp;
            // The test is strictly less than, so an elapsed time exactly equal to the window
            // counts as expired.
            if (elapsedTime < ResetPasswordFragment.RESET_WINDOW_MILLIS) {
                // Lockout still active
                presenter.resetUi();
                // resetUi runs before the navigation.
                presenter.navigator.showResetLimitReached();
            } else {
                // Lockout has passed -> store reset counter values in preferences
                PreferenceStore prefs = presenter.preferences;
                // These keys are fixed names with no per-card suffix, unlike the add-card keys.
                // HashingUnitFunction reduces the two write results to Unit.
                Observable attemptInfo = Observable.zip(
                        prefs.observeInt(0, "KEY_RESET_PASSWORD_ATTEMPTS"),
                        prefs.observeLong(0L, "KEY_RESET_PASSWORD_TIMESTAMP"),
                        new HashingUnitFunction()
                );
                // Errors from the writes go to IgnoreErrorConsumer, so ResetPasswordConsumer runs
                // only after both writes emit.
                final Disposable disposable = presenter.rxTransformer.createRequest(attemptInfo)
                        .subscribe(new ResetPasswordConsumer(presenter), new IgnoreErrorConsumer());
                // Tracked in the fragment's disposables together with its other subscriptions.
                presenter.disposables.add(disposable);
            }
        }
    }
}
