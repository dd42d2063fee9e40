package app.presentation.listeners;

import app.tasks.CardLoadTask;

/**
 * Success handler of startBalanceLoad (the CardLoadTask result). The stored payment method, if
 * any, becomes the payment reference. A screen opened for one card
 * shows and selects that card, with the pay button for a signed-in user; otherwise the user's cards go to the carousel, or, with no cards,
 * the card form is shown.
 */
public final class TopUpResultHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final TopUpViewModel owner;

    public TopUpResultHandler(TopUpViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        CardLoadTask.CardState state = (CardLoadTask.CardState) obj;
        TopUpViewModel viewModel = this.owner;
        viewModel.loading.set(false);
        viewModel.loaded.set(true);
        viewModel.userLoggedOn = state.loggedIn;
        viewModel.paymentOptionsRequired = !state.hasPlacement;
        viewModel.paymentReference = state.placementId;
        viewModel.creditCardEnabled = state.loggedIn;
        if (viewModel.singleCardNumber != null && state.card != null) {
            viewModel.singleCardDetailsVisible.set(true);
            // A signed-in user pays for the card: with the stored payment method, or first chooses one
            viewModel.payButtonVisible.set(state.loggedIn);
            // with a stored payment method, another card may be chosen instead (the billing screen's card)
            viewModel.useDifferentButtonVisible.set(state.hasPlacement);
            viewModel.cardEvents.setValue(state.card);
            viewModel.onCardSelected(state.card);
        } else if (state.hasCard) {
            viewModel.showLoadingEvent.notifyChange();
        } else {
            viewModel.cardInputVisible.set(true);
            viewModel.continueButtonVisible.set(true);
            viewModel.alertEvent.notifyChange();
        }
    }
}
