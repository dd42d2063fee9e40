/*
 * Casts the error to Throwable and passes it to sessionTracker.handleError. The callback handed
 * along is the presenter's loadForm.
 */
package app.callbacks.lorvario;

import app.functions.Consumer2;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

/** Reports add-card failures to the configured error handler. */
public final class AddCardErrorConsumer implements Consumer2 {

    public final ForgotPasswordPresenter presenter;

    public AddCardErrorConsumer(ForgotPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object error) {
        Throwable t = (Throwable) error;
        // The method reference is bound to this presenter instance when accept runs.
        Runnable runnable = presenter::loadForm;
        presenter.sessionTracker.handleError(t, runnable);
    }
}
