/*
 * Holds a single card tap, fixed at construction: transaction number, date and time, transport
 * mode code, and usage type.
 */
package au.com.calvelix.travel.application.domain.models;

import java.util.Date;

public class LorvaRioTag
{
    private final int mTransactionNumber;
    private final Date mDateAndTime;
    private final int mTransportMode;
    private final CardUsageType mUsageType;

    public LorvaRioTag(int mTransactionNumber, Date mDateAndTime, int mTransportMode, CardUsageType mUsageType)
    {
        this.mTransactionNumber = mTransactionNumber;
        this.mDateAndTime = mDateAndTime;
        this.mTransportMode = mTransportMode;
        this.mUsageType = mUsageType;
    }

    public Date getDateAndTime()
    {
        return mDateAndTime;
    }

    public int getTransactionNumber()
    {
        return mTransactionNumber;
    }

    public int getTransportMode()
    {
        return mTransportMode;
    }

    public CardUsageType getUsageType()
    {
        return mUsageType;
    }

    /** The tap's type: its usage type. */
    public CardUsageType getType()
    {
        return mUsageType;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The instanceof test rejects null and accepts subclasses of LorvaRioTag.
        if (!(obj instanceof LorvaRioTag))
        {
            return false;
        }

        LorvaRioTag other = (LorvaRioTag) obj;

        // Usage types are enum constants, so comparing them with == is exact.
        return mTransactionNumber == other.getTransactionNumber() && mDateAndTime.equals(other.getDateAndTime()) && mTransportMode == other.getTransportMode() && mUsageType == other.getUsageType();

    }

    @Override
    public int hashCode()
    {
        // Hashes only the transaction number and the time, a subset of the fields that equals
        // checks, so equal tags always hash the same. Two tags that differ only in mode or usage
        // type collide.
        return mTransactionNumber + mDateAndTime.hashCode();
    }
}
