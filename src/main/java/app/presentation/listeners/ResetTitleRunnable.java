/*
 * Ends the processing state on the confirmation screen by clearing isProcessing and setting the
 * toolbar title. It undoes kind 0 of DispatchRunnable.
 */
package app.presentation.listeners;

public final class ResetTitleRunnable implements Runnable {
    public final ConfirmTopUpViewModel viewModel;

    public ResetTitleRunnable(ConfirmTopUpViewModel confirmTopUpViewModel) {
        this.viewModel = confirmTopUpViewModel;
    }

    @Override
    public final void run() {
        ConfirmTopUpViewModel confirmTopUpViewModel = this.viewModel;
        confirmTopUpViewModel.isProcessing.set(false);
        confirmTopUpViewModel.toolbar.setTitle(R.string.reset_title_toolbar_title);
    }
}
