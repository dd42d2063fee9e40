/*
 * Error callback that ignores the error and calls lookupCardDetails again with the card captured
 * at construction.
 */
package app.callbacks.lorvario;

import app.functions.Consumer2;

import au.com.calvelix.travel.application.domain.models.LorvaRioInput;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

/** Retries a failed add-card lookup for the same card. */
public final class AddCardRetryErrorConsumer implements Consumer2 {

    public final ForgotPasswordPresenter presenter;
    public final LorvaRioInput card;

    public AddCardRetryErrorConsumer(ForgotPasswordPresenter presenter, LorvaRioInput card) {
        this.presenter = presenter;
        this.card = card;
    }

    @Override
    public final void accept(Object t) {
        // The error argument is not read. Each delivered error starts another lookup for the same
        // card.
        presenter.lookupCardDetails(card);
    }
}
