/*
 * Runs one of two deferred presenter actions chosen by kind. Kind 0 marks a ConfirmTopUpViewModel
 * as processing and sets a toolbar title. Any other kind calls loadEligibility on a
 * NotificationsAboutPresenter.
 */
package app.presentation.listeners;

import mvp.Presenter;

import au.com.calvelix.travel.application.presentation.notification.about.NotificationsAboutPresenter;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Presenter target;

    public DispatchRunnable(Presenter presenter, int kind) {
        this.kind = kind;
        this.target = presenter;
    }

    @Override 
    public final void run() {
        int i = this.kind;
        Presenter confirmTopUpViewModel = this.target;
        switch (i) {
            case 0:
                ConfirmTopUpViewModel confirmTopUpViewModel2 = (ConfirmTopUpViewModel) confirmTopUpViewModel;
                // ResetTitleRunnable is the counterpart that sets this back to false and changes
                // the title again.
                confirmTopUpViewModel2.isProcessing.set(true);
                confirmTopUpViewModel2.toolbar.setTitle(R.string.dispatch_toolbar_title);
                return;
            default:
                ((NotificationsAboutPresenter) confirmTopUpViewModel).loadEligibility();
                return;
        }
    }
}
