/*
 * Zip combiner for the add-card load step. It turns the stored count and timestamp into a
 * RequestState tagged with the card key. It also copies the count into the presenter, so that a
 * later AddCardAttemptKeyFunction increments from the loaded value.
 */
package app.callbacks.lorvario;

import app.functions.Combiner;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

/** Add-card counter step: combines the stored attempt count and timestamp for a card. */
public final class AddCardAttemptStateFunction implements Combiner {

    public final ForgotPasswordPresenter presenter;
    public final String cardKey;

    public AddCardAttemptStateFunction(ForgotPasswordPresenter presenter, String cardKey) {
        this.presenter = presenter;
        this.cardKey = cardKey;
    }

    @Override
    public final Object combine(Object first, Object second) {
        Integer attempts = (Integer) first;
        Long timestamp = (Long) second;
        // This is a side effect on shared presenter state, made before the state object is built.
        presenter.errorCount = attempts;
        ForgotPasswordPresenter.RequestState requestState = presenter.new RequestState();
        requestState.label = cardKey;
        requestState.attempts = attempts;
        requestState.timestampMillis = timestamp;
        return requestState;
    }
}
