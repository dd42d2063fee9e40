/*
 * Error consumer for a top-up request started by retryTopUp. It first clears loading and pushes
 * TRUE on loadingStateEvents, then branches on the exception type. An invalid card fires
 * retryEvent, and a blocked card posts an ActionRunnable on pendingActions. An already-registered
 * card shows a dialog that depends on whether the user is signed in. Any other error is reported
 * with a retry of the same request.
 */
package app.presentation.listeners;

import app.ui.runnables.ActionRunnable;
import app.contracts.DialogPresenter;
import app.error.InvalidCardException;
import app.error.LorvaRioAlreadyRegisteredException;
import app.error.LorvaRioBlockedException;
import app.ui.CardView2;
import app.ui.ResourceProvider;

import java.util.Objects;

public final class TopUpErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final TopUpViewModel owner;
    /**
     * The two arguments of the failed retryTopUp call, the amount and the card token, kept so that
     * the generic retry repeats it unchanged.
     */
    public final String retryFirst;
    public final String retrySecond;

    public TopUpErrorConsumer(TopUpViewModel owner, String retryFirst, String retrySecond) {
        this.owner = owner;
        this.retryFirst = retryFirst;
        this.retrySecond = retrySecond;
    }

    @Override
    public final void accept(Object obj) {
        Throwable e = (Throwable) obj;
        TopUpViewModel viewModel = this.owner;
        viewModel.setLoading(false);
        viewModel.loadingStateEvents.setValue(Boolean.TRUE);
        if (e instanceof InvalidCardException) {
            viewModel.retryEvent.notifyChange();
        } else if (e instanceof LorvaRioBlockedException) {
            ActionRunnable action = new ActionRunnable(viewModel, 1);
            viewModel.pendingActions.setValue(action);
        } else if (e instanceof LorvaRioAlreadyRegisteredException) {
            // A signed-in user gets a plain two-text dialog; anyone else gets an action dialog
            // whose positive button runs SignInRunnable with the dialog helper.
            boolean loggedOn = viewModel.userLoggedOn;
            DialogPresenter dialogs = viewModel.dialogs;
            ResourceProvider resources = viewModel.strings;
            if (loggedOn) {
                dialogs.showDialog(resources.getText(R.string.top_up_error_message_dialog), resources.getText(R.string.top_up_error_message_dialog_2));
            } else {
                CharSequence title = resources.getText(R.string.top_up_error_message_dialog);
                CharSequence message = resources.getText(R.string.top_up_error_message);
                CharSequence positive = resources.getText(R.string.top_up_error_positive);
                CardView2 dialogHelper = viewModel.dialogHelper;
                // Fails here, when the error arrives, if dialogHelper is null, rather than later
                // when the dialog button is pressed.
                Objects.requireNonNull(dialogHelper);
                dialogs.showActionDialog(title, message, positive, new SignInRunnable(dialogHelper));
            }
        } else {
            String first = this.retryFirst;
            String second = this.retrySecond;
            // The lambda captures local copies, so the retry uses exactly these two values even if
            // the consumer is no longer referenced.
            Runnable runnable = () -> viewModel.retryTopUp(first, second);
            viewModel.errorHandler.reportError(e, runnable);
        }
    }
}
