package app.tasks;

import app.remoteconfig3.PaymentGateway;
import au.com.calvelix.travel.application.domain.models.CreditCard;
import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Stores the credit card as the account's payment method. The gateway's removeCard is the call that
 * does this: it registers the card with the payment provider and links the returned token to the
 * account.
 */
public final class SaveCreditCardTask implements Callable {
    public final PaymentGateway repository;
    public final CreditCard creditCard;

    public SaveCreditCardTask(PaymentGateway repository, CreditCard creditCard) {
        this.repository = repository;
        this.creditCard = creditCard;
    }

    @Override
    public final Object call() throws Exception {
        this.repository.removeCard(this.creditCard);
        return Unit.INSTANCE;
    }
}
