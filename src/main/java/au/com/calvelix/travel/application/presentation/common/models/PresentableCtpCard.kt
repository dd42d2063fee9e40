/*
 * Holds a card as the presentation layer shows it and carries it between Android components
 * through a Parcel. writeToParcel lays out the fields in a fixed order, and
 * PresentableCtpCardCreator reads them back in exactly that order. The nested reward and account
 * status are handled by their own CREATORs. Any field that is added or moved must change both
 * sides together, or every later read is misaligned.
 */
package au.com.calvelix.travel.application.presentation.common.models

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.CardIssuer

data class PresentableCtpCard(
        val id: Int,
        val last4Digits: String,
        val travelReward: PresentableCtpCard.TravelReward?,
        override val displayName: String,
        val cardType: CardIssuer,
        val cardStatus: CpcAccountStatus
) : Card, Parcelable
{
    // The Card number is exposed as just the last four digits.
    override val number: String get() = last4Digits

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out)
        {
            writeInt(id)
            writeString(last4Digits)
            // A presence flag comes before the optional reward: 0 means null, and 1 means the
            // reward's three ints follow. For a null reward the stream is id, digits, 0, display
            // name, issuer name, status.
            if (travelReward == null)
        {
            writeInt(0)
        }
        else
        {
            writeInt(1)
            travelReward.writeToParcel(out, flags)
        }
            writeString(displayName)
            // The issuer is stored by its name and looked up with valueOf on read, so the name
            // must still match a CardIssuer constant.
            writeString(cardType.name)
            cardStatus.writeToParcel(out, flags)
        }

    data class TravelReward(
            val remainingJourneyCountForSingleDevice: Int,
            val isRewardAchievedForSingleDevice: Boolean,
            val isFromMultipleTokens: Boolean
    ) : Parcelable
    {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out)
            {
                writeInt(remainingJourneyCountForSingleDevice)
                // Booleans are stored as the ints 1 or 0 and read back as not-zero.
                writeInt(if (isRewardAchievedForSingleDevice) 1 else 0)
                writeInt(if (isFromMultipleTokens) 1 else 0)
            }

        companion object
        {
            @JvmField
            val CREATOR: Parcelable.Creator<TravelReward> = TravelRewardCreator()
        }

        class TravelRewardCreator : Parcelable.Creator<TravelReward>
        {
            override fun newArray(size: Int): Array<TravelReward?> =
                    arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): TravelReward
                    = TravelReward(parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0)
        }
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<PresentableCtpCard> = PresentableCtpCardCreator()
    }

    class PresentableCtpCardCreator : Parcelable.Creator<PresentableCtpCard>
    {
        override fun newArray(size: Int): Array<PresentableCtpCard?> =
                arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): PresentableCtpCard
            = with(parcel)
            {
                PresentableCtpCard(
                        id = readInt(),
                        last4Digits = readString()!!,
                        travelReward = if (readInt() == 0) null else TravelReward.CREATOR.createFromParcel(this),
                        displayName = readString()!!,
                        cardType = CardIssuer.valueOf(readString()!!),
                        cardStatus = CpcAccountStatus.CREATOR.createFromParcel(this)
                )
            }
    }
}
