/*
 * Adjustment entry in a card's transaction history. It takes the shared card serial, id, origin,
 * time and amount from OpalTransaction and adds a category: balance transfer, PFF, or default.
 */
package au.com.calvelix.travel.application.domain.models;

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.Date;

public class OpalAdjustmentTransaction extends OpalTransaction {

    private final AdjustmentTransactionType mTransactionType;

    /**
     * automatedID becomes the base transaction id, and balanceInCents becomes the amount.
     */
    public OpalAdjustmentTransaction(String cardSerialNumber, int automatedID, OpalLocation placeOfOrigin, Date dateAndTime, int balanceInCents, AdjustmentTransactionType transactionType) {
        super(cardSerialNumber, automatedID, placeOfOrigin, dateAndTime, balanceInCents);
        mTransactionType = transactionType;
    }

    public AdjustmentTransactionType getTransactionType() {
        return mTransactionType;
    }

    public enum AdjustmentTransactionType {
        ADJUSTMENT_BALANCE_TRANSFER,
        ADJUSTMENT_PFF,
        ADJUSTMENT_DEFAULT
    }
}
