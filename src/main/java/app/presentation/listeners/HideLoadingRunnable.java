/*
 * Post-payment action that start() registers with the router. It undoes ShowLoadingRunnable by
 * hiding progress, restoring the default title and clearing both flags.
 */
package app.presentation.listeners;

public final class HideLoadingRunnable implements Runnable {
    public final TopUpViewModel owner;

    public HideLoadingRunnable(TopUpViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TopUpViewModel viewModel = this.owner;
        viewModel.loadingTitleShown = false;
        viewModel.progress.hideLoading();
        viewModel.titleBar.setTitle(R.string.hide_loading_title_bar_title);
        // Clearing processing lets onCardSelected accept card changes again.
        viewModel.processing = false;
    }
}
