/*
 * Wraps the confirmation view model's scroll-to-top call so it can be handed around as a Runnable.
 */
package app.presentation.listeners;

public final class RefreshRunnable implements Runnable {
    public final ConfirmTopUpViewModel viewModel;

    public RefreshRunnable(ConfirmTopUpViewModel confirmTopUpViewModel) {
        this.viewModel = confirmTopUpViewModel;
    }

    @Override
    public final void run() {
        this.viewModel.refresher.scrollToTop();
    }
}
