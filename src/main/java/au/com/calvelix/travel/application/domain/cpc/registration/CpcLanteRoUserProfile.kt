/*
 * Holds a profile's identifiers together with optional name, username and contact fields as an
 * immutable value, and makes it Parcelable so Android can pass it between components.
 * writeToParcel writes the nine fields in declaration order, and CpcLanteRoUserProfileCreator
 * reads them back in the same order. Any change to one side must be mirrored in the other.
 */
package au.com.calvelix.travel.application.domain.cpc.registration

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class CpcLanteRoUserProfile(val profileId: String,
                                     val accountId: String,
                                     val enrolmentId: String?,
                                     val hasFirstNameAndLastName: Boolean,
                                     val firstName: String?,
                                     val lastName: String?,
                                     val username: String?,
                                     val email: String?,
                                     val phoneNumber: String?): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(profileId)
        out.writeString(accountId)
        out.writeString(enrolmentId)
        // The flag goes out as an int, true as 1 and false as 0; the creator reads any non-zero
        // int as true.
        out.writeInt(if(hasFirstNameAndLastName) 1 else 0)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(username)
        out.writeString(email)
        out.writeString(phoneNumber)
    }

    class CpcLanteRoUserProfileCreator: Parcelable.Creator<CpcLanteRoUserProfile> {
        override fun createFromParcel(parcel: Parcel): CpcLanteRoUserProfile {
            // The first two reads are asserted non-null because profileId and accountId are
            // non-null properties. A parcel holding null in either slot throws
            // NullPointerException here.
            return CpcLanteRoUserProfile(parcel.readString()!!,
                                            parcel.readString()!!,
                                            parcel.readString(),
                                            parcel.readInt() != 0,
                                            parcel.readString(),
                                            parcel.readString(),
                                            parcel.readString(),
                                            parcel.readString(),
                                            parcel.readString())
        }

        override fun newArray(size: Int): Array<CpcLanteRoUserProfile?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        @JvmField
        val CREATOR = CpcLanteRoUserProfileCreator()
    }
}
