/*
 * Models a balance adjustment on a card as a Transaction, adding only the kind of adjustment it
 * was.
 */
package au.com.calvelix.travel.application.domain.models;

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.Date;

public final class AdjustmentTransaction extends Transaction {
    public enum AdjustmentType {
        ADJUSTMENT_BALANCE_TRANSFER,
        ADJUSTMENT_PFF,
        ADJUSTMENT_DEFAULT
    }

    public final AdjustmentType adjustmentType;

    /**
     * The amount goes to the base Transaction as its balance change. Only the adjustment kind is
     * stored in this class.
     */
    public AdjustmentTransaction(String cardId, final int cardSerialNo, OpalLocation transactionLocation, Date transactionOccurredAt,
                                 int balanceAdjustmentAmount, AdjustmentType adjustmentType) {
        super(cardId, transactionLocation, transactionOccurredAt, balanceAdjustmentAmount);
        this.adjustmentType = adjustmentType;
    }
}
