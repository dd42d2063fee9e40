/*
 * Success subscriber for the reset branch of AddCardAttemptConsumer. Once the zipped counter
 * writes emit, it calls validateCard with the card captured at construction.
 */
package app.callbacks.lorvario;

import app.functions.Consumer2;

import au.com.calvelix.travel.application.domain.models.LorvaRioInput;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

/** Validates the card once the add-card attempt counters have been reset. */
public final class AddCardSubmitConsumer implements Consumer2 {

    public final ForgotPasswordPresenter presenter;
    public final LorvaRioInput card;

    public AddCardSubmitConsumer(ForgotPasswordPresenter presenter, LorvaRioInput card) {
        this.presenter = presenter;
        this.card = card;
    }

    @Override
    public final void accept(Object unit) {
        // The incoming value is not read. Only the fact that it was emitted matters.
        presenter.validateCard(card);
    }
}
