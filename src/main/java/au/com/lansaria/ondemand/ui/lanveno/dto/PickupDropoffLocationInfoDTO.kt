/*
 * Carries a location's id, int type, address and LatLng across a Parcel, writing and reading the
 * four fields in one fixed order. As a plain class with no equals override, two instances with
 * equal fields are still unequal.
 */
package au.com.lansaria.ondemand.ui.lanveno.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

class PickupDropoffLocationInfoDTO(
    val id: String,
    val type: Int,
    val address: String,
    val addressLatLng: LatLng,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PickupDropoffLocationInfoDTO> {
            override fun createFromParcel(parcel: Parcel): PickupDropoffLocationInfoDTO {
                // The read order is id, type, address, LatLng; a null id or address throws at the
                // !!.
                return PickupDropoffLocationInfoDTO(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readParcelable(PickupDropoffLocationInfoDTO::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<PickupDropoffLocationInfoDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(type)
        out.writeString(address)
        out.writeParcelable(addressLatLng, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
