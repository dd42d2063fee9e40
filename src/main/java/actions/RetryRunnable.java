package actions;

import app.callbacks.lorvario.AddLorvaRioObserver;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordObserver;

/**
 * Retry action handed to the error reporter. Kind 1 repeats the secret question request of a
 * {@link ForgotPasswordObserver} with the same card input and identifier.
 */
public final class RetryRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public RetryRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ForgotPasswordObserver observer = (ForgotPasswordObserver) target;
            // Completing a fresh add observer starts the secret question request again.
            new AddLorvaRioObserver(observer.cardInput, observer.presenter, observer.identifier).onComplete();
        }
    }
}
