package app.presentation.listeners;

import app.error.BusinessErrorException;
import app.ui.ResourceProvider;


/**
 * As with DelegatingCallback, target must be a TopUpViewModel2.
 */
public final class SetupErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final Object target;

    public SetupErrorConsumer(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        TopUpViewModel2 topUpViewModel = (TopUpViewModel2) this.target;
        // Cleared so onPause does not dispose a finished request. The title and refreshing flag
        // are reset before either error path.
        topUpViewModel.subscription = null;
        topUpViewModel.toolbar.setTitle(R.string.setup_error_toolbar_title);
        topUpViewModel.isRefreshing.set(false);
        // If the received error object is a BusinessErrorException, display a dialog
        if (th instanceof BusinessErrorException) {
            ResourceProvider resourceProvider = topUpViewModel.resources;
            // Business errors get only a dialog with no retry, because the return skips the
            // reporter below.
            topUpViewModel.dialogPresenter.showDialog(resourceProvider.getText(R.string.setup_error_message_2), resourceProvider.getText(R.string.setup_error_message));
            return;
        }
        // Otherwise report the error with a retry action
        topUpViewModel.errorReporter.reportError(th, new RetryRunnable(topUpViewModel));
    }
}
