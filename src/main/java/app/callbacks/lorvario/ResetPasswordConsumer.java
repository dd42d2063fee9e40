/*
 * Success callback for the counter-zeroing writes. It ignores the emitted value and calls
 * checkResetAllowed, so the fragment re-evaluates after the writes.
 */
package app.callbacks.lorvario;

import app.functions.Consumer2;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ResetPasswordFragment;

/** Re-checks the reset state after both reset-counter preference writes complete. */
public final class ResetPasswordConsumer implements Consumer2 {

    public final ResetPasswordFragment presenter;

    public ResetPasswordConsumer(ResetPasswordFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object unit) {
        presenter.checkResetAllowed();
    }
}
