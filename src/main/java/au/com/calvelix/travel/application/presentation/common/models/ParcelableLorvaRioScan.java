package au.com.calvelix.travel.application.presentation.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.domain.models.LorvaRioScan;
import au.com.calvelix.travel.application.domain.models.TripKey;

import java.util.Date;

/**
 * What a card scan read (the TripKey the reader produced), in a form that can be passed through a
 * Parcel. The TripKey carries the card number as tripName, the balance as tripId, the use count as
 * fareType, the enabled and autoload flags as isOutbound and isReturn, and the read time as
 * travelDate. A scan always comes from a tap; whether the card is linked is not known from it.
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
            return new ParcelableLorvaRioScan(cardNumber, balance, frequencyOfUse, isEnabled,
                    isAutoLoadSet, (time == -1) ? null : new Date(time), tapped, linked);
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
                tripKey.isReturn, tripKey.travelDate, true, false);
    }

    private ParcelableLorvaRioScan(String cardNumber, int balance, int frequencyOfUse,
                                   boolean isEnabled, boolean isAutoLoadSet, Date scanTimestamp,
                                   boolean tapped, boolean linked) {
        super(balance, cardNumber, null, isEnabled, isAutoLoadSet, frequencyOfUse, scanTimestamp);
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
    }
}
