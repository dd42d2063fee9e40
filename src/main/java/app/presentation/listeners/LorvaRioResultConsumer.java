/*
 * Receives the TopUpState emitted by ConfirmTopUpViewModel.loadConfirmation. It copies the card
 * match, the flag and the balance into the view model, then refreshes all bindings with
 * notifyChange.
 */
package app.presentation.listeners;

import app.billing.TopUpRepository;

public final class LorvaRioResultConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final ConfirmTopUpViewModel viewModel;

    public LorvaRioResultConsumer(ConfirmTopUpViewModel confirmTopUpViewModel) {
        this.viewModel = confirmTopUpViewModel;
    }

    @Override
    public final void accept(Object obj) {
        TopUpRepository.TopUpState topUpState = (TopUpRepository.TopUpState) obj;
        ConfirmTopUpViewModel confirmTopUpViewModel = this.viewModel;
        // Clearing the handle first means onDestroy skips disposing a request that has finished.
        confirmTopUpViewModel.subscription = null;
        confirmTopUpViewModel.isSameCard = topUpState.isSameCard;
        confirmTopUpViewModel.isElmeLin = topUpState.isElmeLin;
        confirmTopUpViewModel.balance = topUpState.balance;
        confirmTopUpViewModel.notifyChange();
    }
}
