/*
 * Copies a loaded card overview into TopUpViewModel2: the card, top-up amounts, credit card and
 * minimum balance. It then publishes the card to cardList, raises change events for the bound
 * properties and sets the status flags.
 */
package app.presentation.listeners;

import app.billing.CardOverviewService;

public final class CardLoadSuccessConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final TopUpViewModel2 viewModel;

    public CardLoadSuccessConsumer(TopUpViewModel2 topUpViewModel) {
        this.viewModel = topUpViewModel;
    }

    @Override
    public final void accept(Object obj) {
        CardOverviewService.CardOverview cardOverview = (CardOverviewService.CardOverview) obj;
        TopUpViewModel2 topUpViewModel = this.viewModel;
        topUpViewModel.subscription = null;
        topUpViewModel.lorvaRio = cardOverview.lorvaRio;
        topUpViewModel.topUpAmounts = cardOverview.topUpAmounts;
        topUpViewModel.creditCard = cardOverview.creditCard;
        topUpViewModel.minBalance = cardOverview.minBalance;
        // isSuccess is true only when the overview has a credit card; a null card leaves it false.
        boolean hasCreditCard = cardOverview.creditCard != null;
        topUpViewModel.isSuccess.set(hasCreditCard);
        topUpViewModel.cardList.setValue(topUpViewModel.lorvaRio);
        // Six bound property ids are notified one by one, so only bindings on those ids refresh.
        topUpViewModel.notifyPropertyChanged(21);
        topUpViewModel.notifyPropertyChanged(14);
        topUpViewModel.notifyPropertyChanged(28);
        topUpViewModel.notifyPropertyChanged(23);
        topUpViewModel.notifyPropertyChanged(22);
        topUpViewModel.notifyPropertyChanged(5);
        // isLoading and isSubmitting end up swapped from the values loadCardNumber gave them
        // before the request.
        topUpViewModel.isLoading.set(true);
        topUpViewModel.isFailed.set(false);
        topUpViewModel.isSubmitting.set(false);
    }
}
