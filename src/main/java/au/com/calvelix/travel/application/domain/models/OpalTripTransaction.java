package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.Nullable;

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.Date;

/**
 * An Opal trip transaction
 */
@SuppressWarnings({"PMD.BooleanGetMethodName", "PMD.TooManyMethods"})
public class OpalTripTransaction extends OpalTransaction {

    // Stored as a plain int, not an enum; 0 is the builder default when transportMode() is never
    // called.
    private final int mTransportMode;
    private final Date mEndDate;
    private final OpalLocation mDestination;
    private final int mFrequencyOfUse;
    private final TripStatus mTripStatus;
    private final boolean mIsDailyCapped;
    private final boolean mIsWeeklyCapped;

    /**
     * Ctor
     *
     * @param builder instance.
     */
    private OpalTripTransaction(Builder builder) {
        // Only the five values passed to the Builder constructor reach the base class. Every other
        // field is optional and falls back to the builder's defaults.
        super(builder.mAssociatedCardNumber, builder.mTransactionId, builder.mOrigin, builder.mStartDate, builder.mAmount);
        mTransportMode = builder.mTransportMode;
        mEndDate = builder.mEndDate;
        mDestination = builder.mDestination;
        mFrequencyOfUse = builder.mFrequencyOfUse;
        mTripStatus = builder.mTripStatus;
        mIsDailyCapped = builder.mIsDailyCapped;
        mIsWeeklyCapped = builder.mIsWeeklyCapped;
    }

    /**
     * @return the destination location.
     */
    public OpalLocation getDestination() {
        // Not marked Nullable, but this returns null when destination() was never called on the
        // builder.
        return mDestination;
    }

    /**
     * @return the end date for the transaction (or null for no end date).
     */
    @Nullable
    public Date getEndDate() {
        return mEndDate;
    }

    /**
     * @return the frequency of use.
     */
    public int getFrequencyOfUse() {
        return mFrequencyOfUse;
    }

    /**
     * @return the transport mode.
     */
    public int getTransportMode() {
        return mTransportMode;
    }

    /**
     * The trip status.
     *
     * @return the trip status.
     */
    public TripStatus getTripStatus() {
        return mTripStatus;
    }

    /**
     * Flag which indicates whether the daily cap has been reached.
     *
     * @return true if the daily cap has been reached, false otherwise.
     */
    public boolean isDailyCapped() {
        return mIsDailyCapped;
    }

    /**
     * Flag which indicates whether the weekly cap has been reached.
     *
     * @return true if the weekly cap has been reached, false otherwise.
     */
    public boolean isWeeklyCapped() {
        return mIsWeeklyCapped;
    }

    /**
     * An Opal trip transaction builder.
     */
    @SuppressWarnings("PMD.DataClass")
    public static class Builder {

        /**
         * These five are fixed by the Builder constructor. The fields below start at defaults and
         * each setter overwrites one of them, so the last call wins.
         */
        private final String mAssociatedCardNumber;
        private final int mTransactionId;
        private final OpalLocation mOrigin;
        private final Date mStartDate;
        private final int mAmount;
        private int mTransportMode = 0;
        /**
         * Callers get UNKNOWN, not null, when no status is set. Passing null to tripStatus()
         * replaces this default with null.
         */
        private TripStatus mTripStatus = TripStatus.UNKNOWN;
        /**
         * Null means there is no end date, which is what getEndDate() reports.
         */
        private Date mEndDate = null;
        private OpalLocation mDestination = null;
        private int mFrequencyOfUse = 0;
        private boolean mIsDailyCapped = false;
        private boolean mIsWeeklyCapped = false;

        /**
         * Ctor
         *
         * @param associatedCardNumber card number to which the transaction belongs to.
         * @param transactionId        unique id.
         * @param origin               location of origin.
         * @param startDate            start date of transaction.
         * @param amount               monetary amount/value.
         */
        public Builder(String associatedCardNumber, int transactionId, OpalLocation origin, Date startDate, int amount) {
            mAssociatedCardNumber = associatedCardNumber;
            mTransactionId = transactionId;
            mOrigin = origin;
            mStartDate = startDate;
            mAmount = amount;
        }

        /**
         * Build the transaction instance.
         *
         * @return the transaction instance.
         */
        public OpalTripTransaction build() {
            // Nothing is validated here. Each call makes a new instance from the builder's current
            // values, so the builder can be reused, and later setter calls don't change instances
            // already built.
            return new OpalTripTransaction(this);
        }

        /**
         * Daily capped transaction.
         *
         * @param isDailyCapped true if the daily cap has been reached, false otherwise.
         * @return current instance.
         */
        public Builder dailyCapped(boolean isDailyCapped) {
            mIsDailyCapped = isDailyCapped;
            return this;
        }

        /**
         * End point location for the transaction.
         *
         * @param destination point location.
         * @return current instance.
         */
        public Builder destination(OpalLocation destination) {
            mDestination = destination;
            return this;
        }

        /**
         * End date (use only when applicable to the transaction).
         *
         * @param endDate the end date - optional.
         * @return current instance.
         */
        public Builder endDate(@Nullable Date endDate) {
            mEndDate = endDate;
            return this;
        }

        /**
         * Frequency of use for the transaction.
         *
         * @param frequencyOfUse the frequency of use.
         * @return current instance.
         */
        public Builder frequencyOfUse(int frequencyOfUse) {
            mFrequencyOfUse = frequencyOfUse;
            return this;
        }


        /**
         * Transport mode for the transaction.
         *
         * @param transportMode the transport mode.
         * @return current instance.
         */
        public Builder transportMode(int transportMode) {
            mTransportMode = transportMode;
            return this;
        }

        /**
         * The trip status.
         *
         * @param tripStatus the trip status.
         * @return current instance.
         */
        public Builder tripStatus(TripStatus tripStatus) {
            mTripStatus = tripStatus;
            return this;
        }

        /**
         * Weekly capped transaction.
         *
         * @param isWeeklyCapped true if the weekly cap has been reached, false otherwise.
         * @return current instance.
         */
        public Builder weeklyCapped(boolean isWeeklyCapped) {
            mIsWeeklyCapped = isWeeklyCapped;
            return this;
        }
    }

    // UNKNOWN is the value a trip gets when the builder is never given a status.
    public enum TripStatus {
        UNFINISHED,
        UNSTARTED,
        REVERSED,
        COMPLETED,
        UNKNOWN
    }
}
