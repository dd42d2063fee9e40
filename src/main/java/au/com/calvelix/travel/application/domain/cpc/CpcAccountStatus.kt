/*
 * Holds a card account's status code, optional change time and reason, balance due, card issuer
 * and two optional card partials, and lets the value pass between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel are a matched pair: fields go out and
 * come back in one fixed order, so adding, removing or reordering a field means changing both
 * together. equals and hashCode cover the same seven fields, so equal objects always hash alike.
 */
package au.com.calvelix.travel.application.domain.cpc

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.models.CardIssuer
import status.CpcAccountStatusChangeReason as AccountStatusChangeReason
import status.CpcAccountStatusCode

public class CpcAccountStatus(
    public val accountStatus: CpcAccountStatusCode,
    public val accountStatusChangeDateTime: String?,
    public val accountStatusChangeReason: AccountStatusChangeReason?,
    public val balanceDue: Int,
    public val reactivateCardPartial: String?,
    public val cardType: CardIssuer,
    public val cardPartial: String?,
) : Parcelable {
    override fun hashCode(): Int {
        // Folds the fields in constructor order with multiplier 31, using 0 for each null field;
        // balanceDue is added as its raw Int.
        var result = accountStatus.hashCode()
        result = 31 * result + (accountStatusChangeDateTime?.hashCode() ?: 0)
        result = 31 * result + (accountStatusChangeReason?.hashCode() ?: 0)
        result = 31 * result + balanceDue
        result = 31 * result + (reactivateCardPartial?.hashCode() ?: 0)
        result = 31 * result + cardType.hashCode()
        result = 31 * result + (cardPartial?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CpcAccountStatus(" +
            "accountStatus=$accountStatus, " +
            "accountStatusChangeDateTime=$accountStatusChangeDateTime, " +
            "accountStatusChangeReason=$accountStatusChangeReason, " +
            "balanceDue=$balanceDue, " +
            "reactivateCardPartial=$reactivateCardPartial, " +
            "cardType=$cardType, " +
            "cardPartial=$cardPartial)"
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CpcAccountStatus) return false
        if (accountStatus != other.accountStatus) return false
        if (accountStatusChangeDateTime != other.accountStatusChangeDateTime) return false
        if (accountStatusChangeReason != other.accountStatusChangeReason) return false
        if (balanceDue != other.balanceDue) return false
        if (reactivateCardPartial != other.reactivateCardPartial) return false
        if (cardType != other.cardType) return false
        if (cardPartial != other.cardPartial) return false
        return true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enums are stored by constant name and restored with valueOf, so a name that the
        // reader's enum lacks makes createFromParcel throw.
        out.writeString(accountStatus.name)
        out.writeString(accountStatusChangeDateTime)
        // A leading 0/1 marks whether the optional reason follows
        if (accountStatusChangeReason == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(accountStatusChangeReason.name)
        }
        out.writeInt(balanceDue)
        out.writeString(reactivateCardPartial)
        out.writeString(cardType.name)
        out.writeString(cardPartial)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CpcAccountStatus> = object : Parcelable.Creator<CpcAccountStatus> {

            override fun createFromParcel(parcel: Parcel): CpcAccountStatus {
                // Reads must mirror writeToParcel step for step. For the reason, a 0 yields null
                // without reading a string, while a 1 is followed by the constant name that
                // valueOf turns back into that constant.
                return CpcAccountStatus(
                    accountStatus = CpcAccountStatusCode.valueOf(parcel.readString()!!),
                    accountStatusChangeDateTime = parcel.readString(),
                    accountStatusChangeReason = if (parcel.readInt() == 0) null else AccountStatusChangeReason.valueOf(parcel.readString()!!),
                    balanceDue = parcel.readInt(),
                    reactivateCardPartial = parcel.readString(),
                    cardType = CardIssuer.valueOf(parcel.readString()!!),
                    cardPartial = parcel.readString()
                )
            }

            // Parcel uses this to build arrays of this type, and every slot starts as null.
            override fun newArray(size: Int): Array<CpcAccountStatus?> = arrayOfNulls(size)
        }
    }
}
