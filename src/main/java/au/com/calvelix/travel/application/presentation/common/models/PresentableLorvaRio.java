package au.com.calvelix.travel.application.presentation.common.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.common.formatting.SerialNumberFormatter;

import java.util.Date;

/**
 * LorvaRio with display helpers (images, labels, names) that can be passed through a Parcel.
 * Fields go into and out of the Parcel in one fixed order.
 */
public class PresentableLorvaRio extends LorvaRio implements Parcelable {
    // region Constants
    /**
     * Instance of the correction formatter to use with serial numbers.
     */
    public static final SerialNumberFormatter correctionHelper = new SerialNumberFormatter();

    @SuppressWarnings("unused")
    public static final Creator<PresentableLorvaRio> CREATOR = new Creator<PresentableLorvaRio>() {
        @Override
        public PresentableLorvaRio createFromParcel(Parcel source) {
            // A Parcel carries no field names. These reads must match writeToParcel in exact order
            // and type, or every later value is misread.
            String name = source.readString();
            // Uses the written enum name. valueOf throws IllegalArgumentException if that name is
            // not a CardType constant.
            LorvaRio.CardType cardStatus = LorvaRio.CardType.valueOf(source.readString());
            int balanceCents = source.readInt();
            int pendingTransferBalanceCents = source.readInt();
            String serialNumber = source.readString();
            // Booleans travel as strings. Boolean.valueOf gives true only for "true", ignoring
            // case, and false for anything else, including null.
            boolean passengersInCard = Boolean.valueOf(source.readString());
            boolean vivosActivated = Boolean.valueOf(source.readString());
            boolean isGoldenCard = Boolean.valueOf(source.readString());
            int pendingTransferCount = source.readInt();
            long dateTimeLong = source.readLong();
            // -1 is the marker writeToParcel writes for a null date.
            Date dateTimeLastUsed = (dateTimeLong == -1) ? null : new Date(dateTimeLong);
            boolean isLinked = Boolean.valueOf(source.readString());
            boolean isBlacklisted = Boolean.valueOf(source.readString());
            int sequenceNumber = source.readInt();

            return new PresentableLorvaRio(
                    name,
                    cardStatus,
                    balanceCents,
                    pendingTransferBalanceCents,
                    serialNumber,
                    passengersInCard,
                    vivosActivated,
                    isGoldenCard,
                    pendingTransferCount,
                    (dateTimeLastUsed != null) ? dateTimeLastUsed : new Date(),
                    isLinked,
                    isBlacklisted,
                    sequenceNumber);
        }

        @Override
        public PresentableLorvaRio[] newArray(int size) {
            return new PresentableLorvaRio[size];
        }
    };
    // endregion Constants

    // region Constructors
    /**
     * Default constructor that initialises the Opal card.
     *
     * @param nickname The nickname assigned to the Opal Card, may be null.
     */
    public PresentableLorvaRio(@Nullable String nickname,
                               LorvaRio.CardType cardStatus,
                               int balanceCents,
                               int pendingTransferBalanceCents,
                               String serialNumber,
                               boolean passengersInCard,
                               boolean vivosActivated,
                               boolean isGoldenCard,
                               int pendingTransferCount,
                               Date dateTimeLastUsed,
                               boolean isLinked,
                               boolean isBlacklisted,
                               int sequenceNumber) {
        // The superclass takes the arguments in a different order from this constructor's
        // parameters. Check the super signature before reordering anything.
        super(
                nickname,
                cardStatus,
                balanceCents,
                pendingTransferBalanceCents,
                serialNumber,
                pendingTransferCount,
                dateTimeLastUsed,
                passengersInCard,
                isLinked,
                vivosActivated,
                isGoldenCard,
                isBlacklisted,
                sequenceNumber
        );
    }

    /**
     * Copies every LorvaRio field in the same super order. A null from throws
     * NullPointerException.
     */
    public PresentableLorvaRio(LorvaRio from) {
        super(
                from.nickname,
                from.cardType,
                from.balance,
                from.pendingBalance,
                from.serialNumber,
                from.frequencyOfUse,
                from.lastUpdated,
                from.isActive,
                from.isRegistered,
                from.isEnabled,
                from.isAutoLoadSet,
                from.isActiveState,
                from.autoLoadAmountInCents
        );
    }
    // endregion Constructors

    // region Presentation Common Accessors

    /**
     * Gets the large Opal card image.
     *
     * @return  The opal card large image resource id, default to adults.
     */
    public int getLargeIconRes() {
        // Ordinals 1, 2 and 3 are the child, senior and concession card types.
        switch (this.cardType.ordinal()) {
            // Switches on enum ordinals, so reordering CardType changes which image each type
            // gets. Ordinal 0 and every other ordinal fall back to the adult image.
            case 1:
                return R.drawable.opal_card_youth_large;
            case 2:
                return R.drawable.opal_card_pensioner_large;
            case 3:
                return R.drawable.opal_card_consession_large;
            default:
                return R.drawable.opal_card_adult_large;
        }
    }

    /**
     * Gets the tiny Opal card image.
     *
     * @return  The opal card tiny image resource id, default to adults.
     */
    public int getTinyIconRes() {
        switch (this.cardType.ordinal()) {
            case 1:
                return R.drawable.ic_opal_card_child_tiny;
            case 2:
                return R.drawable.ic_opal_card_senior_tiny;
            case 3:
                return R.drawable.ic_opal_card_concession_tiny;
            default:
                return R.drawable.ic_opal_card_adult_tiny;
        }
    }

    /**
     * Gets the name that should displayed for the specific card in the UI.
     *
     * @return  User's assigned nickname if one exists, else the card number.
     *          If the serial number cannot be formatted, an empty string.
     */
    public String getDisplayName() {
        // If formatting returns null, the result is the empty string even when a nickname is set.
        CharSequence cardNumber = correctionHelper.correctedDoForward(this.serialNumber);
        String displayName;

        if (cardNumber == null) {
            displayName = "";
        }
        else if (!TextUtils.isEmpty(this.nickname)) {
            displayName = this.nickname;
        }
        else {
            displayName = cardNumber.toString();
        }

        return displayName;
    }

    @StringRes
    public int getFareLabelRes() {
        // Same ordinal-to-type mapping as the image methods. Only the case order differs.
        switch (this.cardType.ordinal()) {
            case 3:
                return R.string.fare_concession;

            case 1:
                return R.string.fare_child;

            case 2:
                return R.string.fare_senior;

            default:
                return R.string.fare_adult;
        }
    }

    /**
     * Gets the formatted card number for the card.
     *
     * @return  The string representation of the serial number for the card.
     *          If the serial number cannot be formatted, this will return
     *          an empty string instead.
     */
    public String getCardNumberText() {
        CharSequence cardNumber = correctionHelper.correctedDoForward(this.serialNumber);

        return cardNumber != null ? cardNumber.toString() : "";
    }

    public int getSmallBackgroundRes() {
        switch (this.cardType.ordinal()) {
            case 3:
                return R.drawable.bg_card_concession_small;

            case 2:
                return R.drawable.bg_card_senior_small;

            case 1:
                return R.drawable.bg_card_child_small;

            default:
                return R.drawable.bg_card_adult_small;
        }
    }
    // endregion Presentation Common Accessors

    // region Parcelable Delegation

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with createFromParcel. The enum is written by name, not ordinal.
        dest.writeString(this.nickname);
        dest.writeString(this.cardType.name());
        dest.writeInt(this.balance);
        dest.writeInt(this.pendingBalance);
        dest.writeString(this.serialNumber);
        // Written as strings to match the Boolean.valueOf reads.
        dest.writeString(Boolean.toString(this.isActive));
        dest.writeString(Boolean.toString(this.isEnabled));
        dest.writeString(Boolean.toString(this.isAutoLoadSet));
        dest.writeInt(this.frequencyOfUse);

        // -1 stands for a missing date; createFromParcel tests for it.
        if (this.lastUpdated == null) {
            dest.writeLong(-1);
        }
        else {
            dest.writeLong(this.lastUpdated.getTime());
        }

        dest.writeString(Boolean.toString(this.isRegistered));
        dest.writeString(Boolean.toString(this.isActiveState));
        dest.writeInt(this.autoLoadAmountInCents);
    }

    // endregion Parcelable Delegation
}
