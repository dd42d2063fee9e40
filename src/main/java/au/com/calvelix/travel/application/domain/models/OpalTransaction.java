/*
 * Abstract base for card history entries. It holds the card serial number, transaction id, origin
 * location, start time and amount, all fixed at construction. Subclasses pass these values up and
 * add their own category enum. This class adds nothing beyond getters.
 */
package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.Nullable;

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.Date;

public abstract class OpalTransaction
{
    private final String mAssociatedCardNumber;
    private final int mTransactionId;
    private final OpalLocation mOrigin;
    private final Date mStartDate;
    /**
     * Both subclasses pass their balanceInCents argument into this field.
     */
    private final int mAmount;

    public OpalTransaction(String associatedCardNumber,
                           int transactionId,
                           @Nullable OpalLocation origin,
                           @Nullable Date startDate,
                           int amount)
    {
        mAssociatedCardNumber = associatedCardNumber;
        mTransactionId = transactionId;
        mOrigin = origin;
        mStartDate = startDate;
        mAmount = amount;
    }

    public int getAmount()
    {
        return mAmount;
    }

    /**
     * The getter name differs from the field name, but both hold the value passed in as
     * associatedCardNumber.
     */
    public String getAssociatedCardSerialNumber()
    {
        return mAssociatedCardNumber;
    }

    public OpalLocation getOrigin()
    {
        return mOrigin;
    }

    /**
     * May return null, because the constructor accepts a null start date.
     */
    public Date getStartDate()
    {
        return mStartDate;
    }

    public int getTransactionId()
    {
        return mTransactionId;
    }
}
