/*
 * Receives the result of a top-up request started by retryTopUp and switches the screen on whether
 * any top-up amounts came back. An empty list keeps continue disabled and shows a dialog. A
 * non-empty list applies the returned card and amounts and moves to the next-button layout.
 */
package app.presentation.listeners;

import billing.CardUseCases;
import app.format.ObservableValue;
import app.ui.ResourceProvider;

public final class CardsLoadedConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final TopUpViewModel owner;

    public CardsLoadedConsumer(TopUpViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        CardUseCases.LoadResult result = (CardUseCases.LoadResult) obj;
        TopUpViewModel viewModel = this.owner;
        // setLoading also restores the default toolbar title, which loading.set alone would not
        // do.
        viewModel.setLoading(false);
        boolean empty = result.amounts.isEmpty();
        ObservableValue<Boolean> stateEvents = viewModel.loadingStateEvents;
        Boolean bool = Boolean.FALSE;
        if (empty) {
            // TRUE is the value TopUpErrorConsumer also pushes on failure, so the observer treats
            // an empty result like a failed request.
            stateEvents.setValue(Boolean.TRUE);
            viewModel.continueButtonEnabled.set(false);
            ResourceProvider resources = viewModel.strings;
            CharSequence title = resources.getText(R.string.cards_loaded_title);
            CharSequence message = resources.getText(R.string.cards_loaded_message);
            viewModel.dialogs.showDialog(title, message);
        } else {
            viewModel.canGoBack = true;
            stateEvents.setValue(bool);
            viewModel.continueButtonVisible.set(false);
            viewModel.continueButtonEnabled.set(true);
            viewModel.nextButtonVisible.set(true);
            viewModel.applyCard(result.card);
            viewModel.setTopUpAmounts(result.amounts);
        }
    }
}
