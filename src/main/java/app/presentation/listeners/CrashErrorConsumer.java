/*
 * Error consumer for the amounts source that startBalanceLoad subscribes to. It clears loading,
 * logs the exception under the top-up crash investigation flow, then reports it with a retry.
 */
package app.presentation.listeners;

import au.com.calvelix.travel.application.domain.models.FlowName;

public final class CrashErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final TopUpViewModel owner;

    public CrashErrorConsumer(TopUpViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        Throwable e = (Throwable) obj;
        TopUpViewModel viewModel = this.owner;
        viewModel.loading.set(false);
        FlowName flow = FlowName.TOP_UP_CRASH_INVESTIGATION;
        // Logging comes before reporting, so the exception is recorded whether or not the retry is
        // ever used.
        viewModel.messages.logException(e, flow);
        // The retry reloads the amounts and starts the balance load again.
        ReloadRunnable action = new ReloadRunnable(viewModel);
        viewModel.errorHandler.reportError(e, action);
    }
}
