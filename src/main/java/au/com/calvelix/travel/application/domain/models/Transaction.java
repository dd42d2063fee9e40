package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.Nullable;

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.Date;

/**
 * Base of the card history entries (journey, top-up, adjustment). The amount is in cents.
 */
public abstract class Transaction {
    public final String cardId;
    @Nullable
    public final OpalLocation origin;
    @Nullable
    public final Date date;
    public final int amount;

    protected Transaction(String cardId, @Nullable OpalLocation origin, @Nullable Date date, int amount) {
        this.cardId = cardId;
        this.origin = origin;
        this.date = date;
        this.amount = amount;
    }
}
