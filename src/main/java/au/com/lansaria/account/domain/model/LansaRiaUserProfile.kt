/*
 * Holds a user profile and lets Android pass it between components as a Parcel. writeToParcel
 * writes the ten fields in declaration order. The file-level LansaRiaUserProfile(parcel) function,
 * reached through CREATOR, reads them back in that same order, so both sequences must change
 * together.
 */
package au.com.lansaria.account.domain.model

import android.os.Parcel
import android.os.Parcelable

data class LansaRiaUserProfile(
    val profileId: String,
    val accountId: String,
    val enrolmentId: String?,
    val hasFirstNameAndLastName: Boolean,
    val firstName: String?,
    val lastName: String?,
    val username: String?,
    val email: String?,
    val phoneNumber: String?,
    val onDemandEnrolmentId: String?,
) : Parcelable {
    private class LansaRiaUserProfileCreator : Parcelable.Creator<LansaRiaUserProfile> {
        override fun createFromParcel(parcel: Parcel) = LansaRiaUserProfile(parcel)
        override fun newArray(size: Int) = arrayOfNulls<LansaRiaUserProfile>(size)
    }

    /**
     * Zero: the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(profileId)
        writeString(accountId)
        writeString(enrolmentId)
        // Stored as 1 or 0; the reader maps any nonzero int back to true.
        writeInt(if (hasFirstNameAndLastName) 1 else 0)
        writeString(firstName)
        writeString(lastName)
        writeString(username)
        writeString(email)
        writeString(phoneNumber)
        writeString(onDemandEnrolmentId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LansaRiaUserProfile> = LansaRiaUserProfileCreator()
    }
}

/**
 * profileId and accountId are asserted non-null, so a parcel holding null in either slot throws
 * NullPointerException.
 */
private fun LansaRiaUserProfile(parcel: Parcel) =
    LansaRiaUserProfile(
        profileId = parcel.readString()!!,
        accountId = parcel.readString()!!,
        enrolmentId = parcel.readString(),
        hasFirstNameAndLastName = parcel.readInt() != 0,
        firstName = parcel.readString(),
        lastName = parcel.readString(),
        username = parcel.readString(),
        email = parcel.readString(),
        phoneNumber = parcel.readString(),
        onDemandEnrolmentId = parcel.readString(),
    )
