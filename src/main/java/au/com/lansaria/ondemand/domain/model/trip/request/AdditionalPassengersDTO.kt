/*
 * Carries a passenger type string and a count through an Android Parcel, writing and reading the
 * two values in the same fixed order.
 */
package au.com.lansaria.ondemand.domain.model.trip.request

import android.os.Parcel
import android.os.Parcelable

data class AdditionalPassengersDTO(
    val type: String?,
    val quantity: Int = 0,
) : Parcelable {
    /**
     * Reads type then quantity, matching writeToParcel; a null type survives the round trip as
     * null, and the default quantity of 0 applies only to callers that omit it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to rebuild instances; newArray returns an
     * array of nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<AdditionalPassengersDTO> {
        override fun createFromParcel(parcel: Parcel): AdditionalPassengersDTO {
            return AdditionalPassengersDTO(parcel)
        }

        override fun newArray(size: Int): Array<AdditionalPassengersDTO?> {
            return arrayOfNulls(size)
        }
    }
}
