/*
 * Rx observer for a forgot-password lookup on a ForgotPasswordPresenter. Each emitted details
 * object is stamped with the given identifier and shown in a dialog together with the card input's
 * serial number and CSC. Completion and failure both record an analytics event with the
 * presenter's result state, clear the token store and reset the screen tracker title. On failure,
 * the exception type decides how the view reacts. Any other error goes to the session tracker with
 * a retry action.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add;

import au.com.calvelix.travel.application.domain.models.ForgotPasswordDetails;
import au.com.calvelix.travel.application.domain.models.LorvaRioInput;

import actions.RetryRunnable;
import app.contracts.AnalyticsComponent;
import app.error.BusinessErrorException;
import app.error.ClientErrorException;
import app.error.CredentialMismatchException;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

public final class ForgotPasswordObserver implements Observer {

    public final ForgotPasswordPresenter presenter;
    public final String identifier;
    public final LorvaRioInput cardInput;

    public ForgotPasswordObserver(LorvaRioInput lorvaRioInput, ForgotPasswordPresenter forgotPasswordPresenter, String identifier) {
        this.presenter = forgotPasswordPresenter;
        this.identifier = identifier;
        this.cardInput = lorvaRioInput;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.presenter.subscriptions.add(disposable);
    }

    @Override
    public final void onNext(Object obj) {
        ForgotPasswordDetails forgotPasswordDetails = (ForgotPasswordDetails) obj;
        String identifier = this.identifier;
        ForgotPasswordPresenter presenter = this.presenter;
        // Writes the identifier into the emitted details object itself, so any other holder of
        // that object sees the new username.
        forgotPasswordDetails.username = identifier;
        ForgotPasswordPresenter.ForgotPasswordView forgotPasswordView = presenter.view;
        LorvaRioInput lorvaRioInput = this.cardInput;
        forgotPasswordView.showDetailsDialog(forgotPasswordDetails, lorvaRioInput.getSerialNumber(), lorvaRioInput.getCsc());
    }

    @Override
    public final void onComplete() {
        ForgotPasswordPresenter presenter = this.presenter;
        AnalyticsComponent messageDisplay = presenter.messageDisplay;
        messageDisplay.trackForgotPasswordSuccess(presenter.resultState);
        // The success and error paths both clear the tokens and retitle the screen, so a change to
        // this step must be made in both.
        presenter.tokenStore.clear();
        presenter.screenTracker.setTitle(presenter.resourceProvider.getString(R.string.forgot_password_screen_tracker_title, new Object[0]));
    }

    @Override
    public final void onError(Throwable throwable) {
        ForgotPasswordPresenter presenter = this.presenter;
        ForgotPasswordPresenter.ForgotPasswordView forgotPasswordView = presenter.view;
        AnalyticsComponent messageDisplay = presenter.messageDisplay;
        messageDisplay.trackForgotPasswordFailure(presenter.resultState);
        presenter.tokenStore.clear();
        presenter.screenTracker.setTitle(presenter.resourceProvider.getString(R.string.forgot_password_screen_tracker_title, new Object[0]));
        // A credential mismatch opens a dialog, and a client or business error resets the form.
        // Every other throwable falls through to the session tracker.
        if (throwable instanceof CredentialMismatchException) {
            forgotPasswordView.showDialog();
        } else if ((throwable instanceof ClientErrorException) || (throwable instanceof BusinessErrorException)) {
            forgotPasswordView.resetForm();
        } else {
            // The retry action is built around this observer itself, which holds the identifier
            // and card input used for the lookup.
            presenter.sessionTracker.reportError(throwable, new RetryRunnable(this, 1));
        }
    }
}
