/*
 * Carries a fare status and three optional formatted amounts between components as a Parcelable.
 * writeToParcel and the Parcel constructor must use the same field order: status name, amount,
 * amount without the station access fee, then the fee.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare

import android.os.Parcel
import android.os.Parcelable
import app.tripplanner.fare.FareStatus

data class FareDisplayData(
    val type: FareStatus,
    val amount: String?,
    val amountWithoutStationAccessFee: String?,
    val stationAccessFee: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        FareStatus.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(amount)
        parcel.writeString(amountWithoutStationAccessFee)
        parcel.writeString(stationAccessFee)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable machinery can find it.
     */
    companion object CREATOR : Parcelable.Creator<FareDisplayData> {
        override fun createFromParcel(parcel: Parcel): FareDisplayData {
            return FareDisplayData(parcel)
        }

        override fun newArray(size: Int): Array<FareDisplayData?> {
            return arrayOfNulls(size)
        }
    }
}
