/*
 * Holds an email, a password and the Throwable behind an incomplete sign-in so they can travel in
 * a Parcel. The Parcel constructor, called by CREATOR, reads the fields in the order writeToParcel
 * writes them.
 */
package au.com.calvelix.travel.application.domain.more.lantero.signin

import android.os.Parcel
import android.os.Parcelable

data class IncompleteSignInData(
    val email: String,
    val password: String,
    val reason: Throwable,
) : Parcelable {

    internal constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Throwable,
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(email)
        parcel.writeString(password)
        // reason goes through Java serialization, so its concrete Throwable class must be
        // serializable and loadable when read.
        parcel.writeSerializable(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IncompleteSignInData> {

        override fun createFromParcel(parcel: Parcel): IncompleteSignInData {
            return IncompleteSignInData(parcel)
        }

        override fun newArray(size: Int): Array<IncompleteSignInData?> {
            return arrayOfNulls(size)
        }
    }
}
