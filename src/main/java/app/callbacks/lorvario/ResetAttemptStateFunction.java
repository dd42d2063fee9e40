/*
 * Zip combiner for the reset-password counter load. It stores the count in the fragment's
 * resetAttempts and returns a ResetAttempts holding the count and the timestamp.
 */
package app.callbacks.lorvario;

import app.functions.Combiner;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ResetPasswordFragment;

/** Reset-counter step: combines the attempt count with its timestamp. */
public final class ResetAttemptStateFunction implements Combiner {

    public final ResetPasswordFragment presenter;

    public ResetAttemptStateFunction(ResetPasswordFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object combine(Object first, Object second) {
        Integer attempts = (Integer) first;
        Long timestamp = (Long) second;
        // This is a side effect on the fragment, made before the result is built.
        presenter.resetAttempts = attempts;
        ResetPasswordFragment.ResetAttempts result = presenter.new ResetAttempts();
        result.attempts = attempts;
        result.timestamp = timestamp;
        return result;
    }
}
