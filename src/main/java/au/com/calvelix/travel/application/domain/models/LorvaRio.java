package au.com.calvelix.travel.application.domain.models;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

/**
 * A transport card held in the user's account or read from a scan. Amounts are in cents.
 */
public class LorvaRio implements Card {

    public static final Creator<LorvaRio> CREATOR = new Creator<LorvaRio>() {
        @Override
        public LorvaRio createFromParcel(Parcel source) {
            String nickname = source.readString();
            CardType cardType = CardType.valueOf(source.readString());
            int balance = source.readInt();
            int pendingBalance = source.readInt();
            String serialNumber = source.readString();
            int frequencyOfUse = source.readInt();
            long timestamp = source.readLong();
            Date lastUpdated = (timestamp == -1) ? null : new Date(timestamp);
            boolean isActive = source.readInt() != 0;
            boolean isRegistered = source.readInt() != 0;
            boolean isEnabled = source.readInt() != 0;
            boolean isAutoLoadSet = source.readInt() != 0;
            boolean isActiveState = source.readInt() != 0;
            int autoLoadAmountInCents = source.readInt();
            return new LorvaRio(nickname, cardType, balance, pendingBalance, serialNumber,
                    frequencyOfUse, lastUpdated, isActive, isRegistered, isEnabled,
                    isAutoLoadSet, isActiveState, autoLoadAmountInCents);
        }

        @Override
        public LorvaRio[] newArray(int size) {
            return new LorvaRio[size];
        }
    };

    @Nullable
    public final String nickname;
    public final CardType cardType;
    public final int balance;
    public final int pendingBalance;
    public final String serialNumber;
    public final int frequencyOfUse;
    public final Date lastUpdated;
    public final boolean isActive;
    public final boolean isRegistered;
    public final boolean isEnabled;
    public final boolean isAutoLoadSet;
    public final boolean isActiveState;
    public final int autoLoadAmountInCents;

    public LorvaRio(@Nullable String nickname,
                    CardType cardType,
                    int balance,
                    int pendingBalance,
                    String serialNumber,
                    int frequencyOfUse,
                    Date lastUpdated,
                    boolean isActive,
                    boolean isRegistered,
                    boolean isEnabled,
                    boolean isAutoLoadSet,
                    boolean isActiveState,
                    int autoLoadAmountInCents) {
        this.nickname = nickname;
        this.cardType = cardType;
        this.balance = balance;
        this.pendingBalance = pendingBalance;
        this.serialNumber = serialNumber;
        this.frequencyOfUse = frequencyOfUse;
        this.lastUpdated = lastUpdated;
        this.isActive = isActive;
        this.isRegistered = isRegistered;
        this.isEnabled = isEnabled;
        this.isAutoLoadSet = isAutoLoadSet;
        this.isActiveState = isActiveState;
        this.autoLoadAmountInCents = autoLoadAmountInCents;
    }

    /**
     * The nickname when one is set, else the serial number.
     */
    @NonNull
    @Override
    public String getDisplayName() {
        return !TextUtils.isEmpty(nickname) ? nickname : serialNumber;
    }

    @NonNull
    @Override
    public String getNumber() {
        return serialNumber;
    }

    /**
     * The balance with the pending amount applied, which may be zero or negative.
     */
    public int getTransferableAmount() {
        return balance + pendingBalance;
    }

    /**
     * Whether the card can take a top-up: it must be registered to the account and enabled (not
     * blocked).
     */
    public boolean isTopUpAllowed() {
        return isRegistered && isEnabled;
    }

    /**
     * Whether the physical card is not (yet) in its active state.
     */
    public boolean isInactive() {
        return !isActiveState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in constructor order; CREATOR reads the same order back. A null date is written as
     * -1.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(cardType.name());
        dest.writeInt(balance);
        dest.writeInt(pendingBalance);
        dest.writeString(serialNumber);
        dest.writeInt(frequencyOfUse);
        dest.writeLong(lastUpdated == null ? -1 : lastUpdated.getTime());
        dest.writeInt(isActive ? 1 : 0);
        dest.writeInt(isRegistered ? 1 : 0);
        dest.writeInt(isEnabled ? 1 : 0);
        dest.writeInt(isAutoLoadSet ? 1 : 0);
        dest.writeInt(isActiveState ? 1 : 0);
        dest.writeInt(autoLoadAmountInCents);
    }

    /**
     * Card concession types. The order is fixed: presentation code maps ordinals 1, 2 and 3 to
     * child, senior and concession.
     */
    /**
     * The small picture of a card of this type; unknown types get the adult one.
     */
    @DrawableRes
    public int getBackgroundResource() {
        switch (cardType) {
            case CHILD: return au.com.calvelix.travel.R.drawable.bg_card_child_small;
            case SENIOR: return au.com.calvelix.travel.R.drawable.bg_card_senior_small;
            case CONCESSION: return au.com.calvelix.travel.R.drawable.bg_card_concession_small;
            default: return au.com.calvelix.travel.R.drawable.bg_card_adult_small;
        }
    }

    /** The large picture of a card of this type; unknown types get the adult one. */
    @DrawableRes
    public int imageResId() {
        switch (cardType) {
            case CHILD: return au.com.calvelix.travel.R.drawable.opal_card_youth_large;
            case SENIOR: return au.com.calvelix.travel.R.drawable.opal_card_pensioner_large;
            case CONCESSION: return au.com.calvelix.travel.R.drawable.opal_card_consession_large;
            default: return au.com.calvelix.travel.R.drawable.opal_card_adult_large;
        }
    }

    /** The picture of the card in the compact card view (mode 2): the small one. */
    @DrawableRes
    public int activeImageRes() {
        return getBackgroundResource();
    }

    /**
     * Card types whose balance can move to another card when the card is blocked: every known
     * type; a card of unknown type cannot.
     */
    public static final java.util.Set<CardType> eligibleTypes = java.util.Collections.unmodifiableSet(
            java.util.EnumSet.of(CardType.ADULT, CardType.CHILD, CardType.SENIOR, CardType.CONCESSION));

    public enum CardType {
        ADULT,
        CHILD,
        SENIOR,
        CONCESSION,
        UNKNOWN
    }
}
