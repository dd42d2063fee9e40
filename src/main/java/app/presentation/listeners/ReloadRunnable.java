/*
 * Retry action that rebuilds the cached amounts source and subscribes to it. The order matters
 * because startBalanceLoad subscribes to whatever loadTopUpAmounts left in balanceLoad.
 */
package app.presentation.listeners;

public final class ReloadRunnable implements Runnable {
    public final TopUpViewModel owner;

    public ReloadRunnable(TopUpViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TopUpViewModel viewModel = this.owner;
        viewModel.loadTopUpAmounts();
        viewModel.startBalanceLoad();
    }
}
