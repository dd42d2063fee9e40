/*
 * Represents a location as one of four cases and moves it through a Parcel. Resolved holds an
 * address and a LatLng, Empty holds only a LatLng, and OutOfServiceArea and Error hold nothing.
 * The base writeToParcel writes each case's fields, and each subtype's CREATOR reads them back in
 * the same order. No case tag is written, so a reader must already pick the matching subtype's
 * CREATOR.
 */
package au.com.lansaria.ondemand.ui.lanveno.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

sealed class LocationInfoDTO : Parcelable {
    data class Resolved(val address: String, val addressLatLng: LatLng) : LocationInfoDTO() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Resolved> {
                override fun createFromParcel(parcel: Parcel): Resolved {
                    // Reads the address and then the LatLng, in the order writeToParcel wrote
                    // them; a null in either position throws NullPointerException at the !!.
                    return Resolved(
                        parcel.readString()!!,
                        parcel.readParcelable(Resolved::class.java.classLoader)!!,
                    )
                }

                override fun newArray(size: Int): Array<Resolved?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    object OutOfServiceArea : LocationInfoDTO() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OutOfServiceArea> {
            // Consuming the int keeps any data after it aligned; its value is never checked.
            override fun createFromParcel(parcel: Parcel): OutOfServiceArea {
                parcel.readInt() // marker int written by writeToParcel
                return OutOfServiceArea
            }

            override fun newArray(size: Int): Array<OutOfServiceArea?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Error : LocationInfoDTO() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                parcel.readInt() // marker int written by writeToParcel
                return Error
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Empty(val latLng: LatLng) : LocationInfoDTO() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Empty> {
                override fun createFromParcel(parcel: Parcel): Empty {
                    return Empty(parcel.readParcelable(Empty::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<Empty?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        when (this) {
            is Resolved -> {
                out.writeString(address)
                out.writeParcelable(addressLatLng, flags)
            }

            is Empty -> out.writeParcelable(latLng, flags)

            // These objects have no fields, so this int is the only thing written for them, and
            // their CREATORs read it and discard it.
            OutOfServiceArea,
            Error,
            -> out.writeInt(1)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
