/*
 * Handles a failed fare load started by loadBalance: it clears the loading flag, then reports the
 * error through the view model's error handler with a retry that calls loadBalance again for the
 * same card.
 */
package app.presentation.listeners;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

public final class CardErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final TopUpViewModel owner;
    public final LorvaRio card;

    public CardErrorConsumer(TopUpViewModel owner, LorvaRio card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public final void accept(Object obj) {
        Throwable e = (Throwable) obj;
        TopUpViewModel viewModel = this.owner;
        viewModel.loading.set(false);
        LorvaRio card = this.card;
        Runnable runnable = () -> viewModel.loadBalance(card);
        viewModel.errorHandler.reportError(e, runnable);
    }
}
