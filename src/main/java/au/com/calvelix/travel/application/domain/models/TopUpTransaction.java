package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.Nullable;

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.Date;

/**
 * Models a card top-up as a Transaction and records which kind of top-up it was. The location and
 * time may be null.
 */
public final class TopUpTransaction extends Transaction {
    public enum TopUpType {
        TRANSACTION_AUTO_TOP_UP,
        TRANSACTION_OPAL_PAY_TOP_UP,
        TRANSACTION_DEFAULT_TOP_UP
    }

    public final TopUpType topUpType;

    public TopUpTransaction(String cardId, final int cardSerialNo, @Nullable OpalLocation transactionLocation,
                            @Nullable Date transactionOccurredAt,
                            int balanceDelta, TopUpType topUpType) {
        // balanceDelta becomes the base Transaction's balance change. Only the top-up kind is kept
        // here.
        super(cardId, transactionLocation, transactionOccurredAt, balanceDelta);
        this.topUpType = topUpType;
    }
}
