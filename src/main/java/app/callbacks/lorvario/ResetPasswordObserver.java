/*
 * Observer for a forgot-password details request. It registers its subscription with the fragment.
 * On each item it keeps the old token, replaces the stored details and submits the reset. On error
 * it resets the UI and reports the error.
 */
package app.callbacks.lorvario;

import io.reactivex.rxjava3.disposables.Disposable;
import reactive.Observer2;
import app.ui.widget.SwitchRunnable;

import au.com.calvelix.travel.application.domain.models.ForgotPasswordDetails;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ResetPasswordFragment;

/** Receives forgot-password details and continues the reset flow. */
public final class ResetPasswordObserver implements Observer2 {

    public final ResetPasswordFragment presenter;

    public ResetPasswordObserver(ResetPasswordFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // The subscription is registered so it is managed with the fragment's other disposables.
        presenter.disposables.add(disposable);
    }

    // Continue reset password request
    @Override
    public final void onNext(Object details) {
        ForgotPasswordDetails detail = (ForgotPasswordDetails) details;
        detail.token = presenter.forgotPasswordDetails.token;
        presenter.forgotPasswordDetails = detail;
        presenter.submitReset();
    }

    @Override
    public final void onComplete() {}

    @Override
    public final void onError(Throwable error) {
        // The UI is reset before the error is handed to errorHandler.
        presenter.resetUi();
        presenter.errorHandler.reportError(error, new SwitchRunnable(this, 1));
    }
}
