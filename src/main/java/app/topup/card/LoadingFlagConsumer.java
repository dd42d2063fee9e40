/*
 * Stores each emitted Boolean in validateOnInput, then hides loading; a non-Boolean value throws
 * ClassCastException at the cast.
 */
package app.topup.card;

import io.reactivex.rxjava3.functions.Consumer;

public final class LoadingFlagConsumer implements Consumer {
    public final CardTopUpViewModel viewModel;

    public LoadingFlagConsumer(CardTopUpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object loading) {
        CardTopUpViewModel model = viewModel;
        model.validateOnInput = (Boolean) loading;
        model.loadingController.hideLoading();
    }
}
