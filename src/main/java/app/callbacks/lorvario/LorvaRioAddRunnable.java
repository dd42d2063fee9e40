/*
 * Runnable that, when run, asks the presenter's view to show the no-network state.
 */
package app.callbacks.lorvario;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

public final class LorvaRioAddRunnable implements Runnable {

    public final ForgotPasswordPresenter presenter;

    public LorvaRioAddRunnable(ForgotPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.view.showNoNetwork();
    }
}
