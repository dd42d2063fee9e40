/*
 * Hides loading and posts one of two status strings to errorMessages, ignoring the emitted value.
 */
package app.topup.card;

import io.reactivex.rxjava3.functions.Consumer;

public final class ShowStatusMessageConsumer implements Consumer {
    public final CardTopUpViewModel viewModel;

    public ShowStatusMessageConsumer(CardTopUpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object ignored) {
        final CardTopUpViewModel v = this.viewModel;
        v.loadingController.hideLoading();

        final int resId;
        // CardDetailsMapper sets autoFill, so the message depends on whether the form was filled
        // from a card.
        if (v.autoFill) {
            resId = R.string.show_status_message_res_2;
        } else {
            resId = R.string.show_status_message_res;
        }

        String message = v.stringProvider.getString(resId, new Object[0]);
        v.errorMessages.setValue(message);
    }
}
