/*
 * Turns a payment account response into a CardWithExpiry for display. Missing expiry parts are
 * reported to the exception logger, and the card is still built. Verification failures surface as
 * RepositoryException.
 */
package app.mapping;

import androidx.annotation.Nullable;

import app.contracts.ExceptionLogger;
import app.error.RepositoryException;
import app.error.UnexpectedErrorException;

import au.com.calvelix.travel.application.data.api.reponses.PaymentAccountResponse;
import au.com.calvelix.travel.application.domain.models.CardWithExpiry;
import au.com.calvelix.travel.application.domain.models.FlowName;
import au.com.calvelix.travel.application.domain.models.ExpiryDate;

import javax.inject.Inject;
import com.google.common.base.Function;
import com.google.common.base.VerifyException;

public final class PaymentAccountMapper implements Function<PaymentAccountResponse, CardWithExpiry> {


    public final ExceptionLogger exceptionLogger;

    @Inject
    public PaymentAccountMapper(ExceptionLogger exceptionLogger) {
        this.exceptionLogger = exceptionLogger;
    }

    @Override
    @Nullable
    public CardWithExpiry apply(@Nullable PaymentAccountResponse paymentAccount) {
        // Null input gives null without verification or logging.
        if (paymentAccount == null) {
            return null;
        }
        try {
            // Only VerifyException is translated below; any other runtime error from these steps
            // propagates unchanged.
            paymentAccount.verify();
            CardWithExpiry card = new CardWithExpiry();
            // Keeps the last three characters: an 8-character masked number starts at index 5, and
            // a 2-character one is kept whole because the start index is clamped at 0.
            card.label = paymentAccount.maskedAccountNumber
                    .substring(Math.max(paymentAccount.maskedAccountNumber.length() - 3, 0));
            card.note = paymentAccount.accountHolderName;
            // A missing month or year is logged under TOP_UP_CRASH_INVESTIGATION but mapping goes
            // on, so ExpiryDate may receive null parts.
            if (paymentAccount.expiryMonth == null) {
                exceptionLogger.logException(
                        new UnexpectedErrorException("expiry month is null in payment details api"),
                        FlowName.TOP_UP_CRASH_INVESTIGATION);
            }
            if (paymentAccount.expiryYear == null) {
                exceptionLogger.logException(
                        new UnexpectedErrorException("expiry year is null in payment details api"),
                        FlowName.TOP_UP_CRASH_INVESTIGATION);
            }
            // Both checks run before this line, so their reports are recorded even if ExpiryDate
            // fails on a null part.
            card.expiryDate = new ExpiryDate(paymentAccount.expiryMonth, paymentAccount.expiryYear);
            return card;
        } catch (VerifyException e) {
            throw new RepositoryException();
        }
    }
}
