/*
 * Holds one card read without change after construction: balance, serial number, most recent tag,
 * enabled and auto-load flags, frequency of use, and the time of the scan. Equality and hashing
 * use all seven fields, so two scans are equal only if every value matches, timestamp included.
 */
package au.com.calvelix.travel.application.domain.models;

import java.util.Date;

public class LorvaRioScan {
    private final int mBalance;
    private final String mSerialNumber;
    private final LorvaRioTag mLastTag;
    private final boolean mEnabled;
    private final boolean mAutoLoadSet;
    private final int mFrequencyOfUse;
    private final Date mScanTimestamp;

    public LorvaRioScan(int balance, String serialNumber, LorvaRioTag lastTag, boolean enabled, boolean autoLoadSet, int frequencyOfUse, Date scanTimestamp) {
        mBalance = balance;
        mSerialNumber = serialNumber;
        mLastTag = lastTag;
        mEnabled = enabled;
        mAutoLoadSet = autoLoadSet;
        mFrequencyOfUse = frequencyOfUse;
        mScanTimestamp = scanTimestamp;
    }

    public int getBalance() {
        return mBalance;
    }

    public int getFrequencyOfUse() {
        return mFrequencyOfUse;
    }

    public LorvaRioTag getLastTag() {
        return mLastTag;
    }

    public Date getScanTimestamp() {
        return mScanTimestamp;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public boolean isAutoLoadSet() {
        return mAutoLoadSet;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Requires an exact class match, so an instance of a subclass never equals a LorvaRioScan. The
     * serial number, last tag and timestamp of this instance are dereferenced directly, so they
     * must be non-null here.
     */
    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        LorvaRioScan that = (LorvaRioScan) obj;
        // The last tags are compared with LorvaRioTag.equals, which checks transaction number,
        // time, transport mode and usage type.
        return mBalance == that.mBalance && mEnabled == that.mEnabled && mAutoLoadSet == that.mAutoLoadSet && mFrequencyOfUse == that.mFrequencyOfUse && mSerialNumber.equals(that.mSerialNumber) && mLastTag.equals(that.mLastTag) && mScanTimestamp.equals(that.mScanTimestamp);
    }

    @Override
    public int hashCode() {
        // Combines fields in the usual way, multiplying by 31 at each step; booleans add 1 or 0.
        // For example, a balance of 5 starts the result at 5, which then becomes 155 plus the
        // serial number's hash.
        int result = mBalance;
        result = 31 * result + mSerialNumber.hashCode();
        result = 31 * result + mLastTag.hashCode();
        result = 31 * result + (mEnabled ? 1 : 0);
        result = 31 * result + (mAutoLoadSet ? 1 : 0);
        result = 31 * result + mFrequencyOfUse;
        result = 31 * result + mScanTimestamp.hashCode();
        return result;
    }
}
