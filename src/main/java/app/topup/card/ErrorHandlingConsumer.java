/*
 * Error consumer for Rx streams: hides the loading indicator, then reports the throwable with a
 * retry action that calls fetchCardDetails on the same view model.
 */
package app.topup.card;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorHandlingConsumer implements Consumer {
    public final CardTopUpViewModel viewModel;

    public ErrorHandlingConsumer(CardTopUpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object t) {
        Throwable error = (Throwable) t;
        CardTopUpViewModel model = viewModel;
        model.loadingController.hideLoading();

        Runnable retryAction = model::fetchCardDetails;
        model.errorReporter.reportError(error, retryAction);
    }
}
