/*
 * Success action that start() registers with the router: it clears loadingTitleShown and navigates
 * back through the dialog helper.
 */
package app.presentation.listeners;

public final class DismissRunnable implements Runnable {
    public final TopUpViewModel owner;

    public DismissRunnable(TopUpViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TopUpViewModel viewModel = this.owner;
        viewModel.loadingTitleShown = false;
        viewModel.dialogHelper.navigateBack();
    }
}
