/*
 * Handles a failed card overview load for TopUpViewModel2 by turning the error into text or a
 * report, then setting the flags to a failed state. A NoConnectionException gets fixed text, and
 * an AppException gets text that includes its code. Any other Throwable goes to the error
 * reporter, with loadCardNumber as the retry action.
 */
package app.presentation.listeners;

import app.error.AppException;
import app.error.NoConnectionException;

import app.contracts.AccessibilityHelper;
import app.ui.ResourceProvider;

import androidx.databinding.ObservableField;

public final class CardLoadErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final TopUpViewModel2 viewModel;

    public CardLoadErrorConsumer(TopUpViewModel2 topUpViewModel) {
        this.viewModel = topUpViewModel;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        TopUpViewModel2 topUpViewModel = this.viewModel;
        // The request has ended, so the handle is dropped and onPause finds nothing to dispose.
        topUpViewModel.subscription = null;
        boolean noConnection = th instanceof NoConnectionException;
        ObservableField<CharSequence> observableField = topUpViewModel.errorText;
        AccessibilityHelper accessibilityHelper = topUpViewModel.accessibility;
        ResourceProvider resourceProvider = topUpViewModel.resources;
        if (noConnection) {
            CharSequence charSequence = resourceProvider.getText(R.string.card_load_error_char_sequence);
            observableField.set(charSequence);
            // The same text is shown through the bound errorText field and announced to
            // accessibility services.
            accessibilityHelper.announce(charSequence);
        } else if (th instanceof AppException) {
            String string = resourceProvider.getString(R.string.card_load_error_string, ((AppException) th).code);
            observableField.set(string);
            accessibilityHelper.announce(string);
        } else {
            // This branch sets no errorText. The method reference makes the reporter's retry rerun
            // the whole load.
            topUpViewModel.errorReporter.reportError(th, topUpViewModel::loadCardNumber);
        }
        // These three flags are set on every branch, so the screen always ends failed and not
        // busy.
        topUpViewModel.isFailed.set(true);
        topUpViewModel.isSubmitting.set(false);
        topUpViewModel.isLoading.set(false);
    }
}
