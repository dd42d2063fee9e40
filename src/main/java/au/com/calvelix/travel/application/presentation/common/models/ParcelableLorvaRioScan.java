package au.com.calvelix.travel.application.presentation.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.domain.models.CardUsageType;
import au.com.calvelix.travel.application.domain.models.LorvaRioScan;
import au.com.calvelix.travel.application.domain.models.LorvaRioTag;
import au.com.calvelix.travel.application.domain.models.TripKey;

import java.util.Date;

/**
 * What a card scan read (the TripKey the reader produced), in a form that can be passed through a
 * Parcel. The TripKey carries the card number as tripName, the balance as tripId, the use count as
 * fareType, the enabled and autoload flags as isOutbound and isReturn, the read time as
 * travelDate and the card's last tap as timeSlot (read back as CardScanResultPresenter.onLastTapShown
 * builds it). A scan always comes from a tap; whether the card is linked is not known from it.
 */
public class ParcelableLorvaRioScan extends LorvaRioScan implements Parcelable {

    public static final Creator<ParcelableLorvaRioScan> CREATOR = new Creator<ParcelableLorvaRioScan>() {
        @Override
        public ParcelableLorvaRioScan createFromParcel(Parcel source) {
            // Reads must match writeToParcel in exact order and type.
            String cardNumber = source.readString();
            int balance = source.readInt();
            int frequencyOfUse = source.readInt();
            boolean isEnabled = source.readInt() != 0;
            boolean isAutoLoadSet = source.readInt() != 0;
            long time = source.readLong();
            boolean tapped = source.readInt() != 0;
            boolean linked = source.readInt() != 0;
            LorvaRioTag lastTag = source.readInt() == 0 ? null : new LorvaRioTag(source.readInt(),
                    new Date(source.readLong()), source.readInt(), CardUsageType.values()[source.readInt()]);
            return new ParcelableLorvaRioScan(cardNumber, balance, frequencyOfUse, isEnabled,
                    isAutoLoadSet, (time == -1) ? null : new Date(time), tapped, linked, lastTag);
        }

        @Override
        public ParcelableLorvaRioScan[] newArray(int size) {
            return new ParcelableLorvaRioScan[size];
        }
    };

    public final String cardNumber;
    public final String mCardNumber;
    public final String serialNumber;
    public final int balance;
    public final int frequencyOfUse;
    public final boolean isEnabled;
    public final boolean isAutoLoadSet;
    public final Date scanTimestamp;
    public final boolean tapped;
    public final boolean linked;

    public ParcelableLorvaRioScan(TripKey tripKey) {
        this(tripKey.tripName, tripKey.tripId, tripKey.fareType, tripKey.isOutbound,
                tripKey.isReturn, tripKey.travelDate, true, false, tripKey.timeSlot == null ? null
                : new LorvaRioTag(tripKey.timeSlot.slotId, tripKey.timeSlot.startDate, tripKey.timeSlot.durationMinutes, tripKey.timeSlot.slotType));
    }

    private ParcelableLorvaRioScan(String cardNumber, int balance, int frequencyOfUse,
                                   boolean isEnabled, boolean isAutoLoadSet, Date scanTimestamp,
                                   boolean tapped, boolean linked, LorvaRioTag lastTag) {
        super(balance, cardNumber, lastTag, isEnabled, isAutoLoadSet, frequencyOfUse, scanTimestamp);
        this.cardNumber = cardNumber;
        this.mCardNumber = cardNumber;
        this.serialNumber = cardNumber;
        this.balance = balance;
        this.frequencyOfUse = frequencyOfUse;
        this.isEnabled = isEnabled;
        this.isAutoLoadSet = isAutoLoadSet;
        this.scanTimestamp = scanTimestamp;
        this.tapped = tapped;
        this.linked = linked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeInt(balance);
        dest.writeInt(frequencyOfUse);
        dest.writeInt(isEnabled ? 1 : 0);
        dest.writeInt(isAutoLoadSet ? 1 : 0);
        // -1 marks a missing read time.
        dest.writeLong(scanTimestamp == null ? -1 : scanTimestamp.getTime());
        dest.writeInt(tapped ? 1 : 0);
        dest.writeInt(linked ? 1 : 0);
        LorvaRioTag lastTag = getLastTag();
        dest.writeInt(lastTag == null ? 0 : 1);
        if (lastTag != null) {
            dest.writeInt(lastTag.getTransactionNumber());
            dest.writeLong(lastTag.getDateAndTime().getTime());
            dest.writeInt(lastTag.getTransportMode());
            dest.writeInt(lastTag.getUsageType().ordinal());
        }
    }
}
