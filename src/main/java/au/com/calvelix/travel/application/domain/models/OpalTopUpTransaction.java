/*
 * Top-up entry in a card's transaction history, adding a category (automatic, Opal Pay, or
 * default) to the fields shared through OpalTransaction.
 */
package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.Nullable;

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.Date;

public class OpalTopUpTransaction extends OpalTransaction {
    private final TopUpTransactionType mTransactionType;

    /**
     * Origin and time are marked nullable here, so getOrigin and getStartDate may return null for
     * a top-up.
     */
    public OpalTopUpTransaction(String cardSerialNumber, int automatedID, @Nullable OpalLocation placeOfOrigin, @Nullable Date dateAndTime, int balanceInCents, TopUpTransactionType transactionType) {
        super(cardSerialNumber, automatedID, placeOfOrigin, dateAndTime, balanceInCents);
        mTransactionType = transactionType;
    }

    public TopUpTransactionType getTransactionType() {
        return mTransactionType;
    }

    public enum TopUpTransactionType {
        TRANSACTION_AUTO_TOP_UP,
        TRANSACTION_OPAL_PAY_TOP_UP,
        TRANSACTION_DEFAULT_TOP_UP
    }
}
