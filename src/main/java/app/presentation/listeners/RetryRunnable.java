/*
 * Retries the auto top-up setup for TopUpViewModel2. It sets a toolbar title, marks the screen
 * refreshing and resubscribes to elmeLin with the stored card number and amount.
 */
package app.presentation.listeners;

public final class RetryRunnable implements Runnable {
    public final TopUpViewModel2 viewModel;

    public RetryRunnable(TopUpViewModel2 topUpViewModel) {
        this.viewModel = topUpViewModel;
    }

    @Override
    public final void run() {
        TopUpViewModel2 topUpViewModel = this.viewModel;
        topUpViewModel.toolbar.setTitle(R.string.retry_toolbar_title);
        topUpViewModel.isRefreshing.set(true);
        io.reactivex.rxjava3.core.Observable elmeLin = topUpViewModel.topUpRepository.elmeLin(topUpViewModel.cardNumber, topUpViewModel.amount);
        // On failure, SetupErrorConsumer can report another RetryRunnable, so retries can repeat.
        topUpViewModel.subscription = topUpViewModel.dispatcher.createRequest(elmeLin).subscribe(new DelegatingCallback(topUpViewModel), new SetupErrorConsumer(topUpViewModel));
    }
}
