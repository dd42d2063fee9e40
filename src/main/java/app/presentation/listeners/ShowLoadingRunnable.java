/*
 * Pre-payment action that start() registers with the router. It sets loadingTitleShown and
 * processing, shows progress and switches the toolbar title, and HideLoadingRunnable reverses each
 * step.
 */
package app.presentation.listeners;

public final class ShowLoadingRunnable implements Runnable {
    public final TopUpViewModel owner;

    public ShowLoadingRunnable(TopUpViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TopUpViewModel viewModel = this.owner;
        viewModel.loadingTitleShown = true;
        viewModel.progress.showProgress();
        viewModel.titleBar.setTitle(R.string.dispatch_toolbar_title);
        // While processing is set, onCardSelected ignores every card selection.
        viewModel.processing = true;
    }
}
