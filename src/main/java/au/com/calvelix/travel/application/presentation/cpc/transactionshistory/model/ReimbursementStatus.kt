/*
 * Describes a trip's reimbursement standing as one of four Parcelable variants: two data classes
 * carrying a reference or submission details, and two stateless singletons. CompleteTrip writes
 * the status with writeParcelable, so the concrete class name travels with the data and selects
 * the right CREATOR on read. Each variant's reader consumes exactly what its writer produced,
 * which keeps the enclosing parcel aligned.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * This model represents the eligibility and status of a reimbursement transaction.
 */
sealed class ReimbursementStatus : Parcelable {
    data class Eligible(
        val tripReferenceNumber: String,
    ) : ReimbursementStatus() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(tripReferenceNumber)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Eligible> {
                override fun createFromParcel(parcel: Parcel): Eligible {
                    return Eligible(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Eligible?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Submitted(
        val reimbursementCreationDate: Date?,
        val submissionId: Int,
    ) : ReimbursementStatus() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeSerializable accepts a null date, and readSerializable returns null for it, so
            // the reader's nullable Date? cast lets a missing creation date survive the round
            // trip.
            parcel.writeSerializable(reimbursementCreationDate)
            parcel.writeInt(submissionId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Submitted> {
                override fun createFromParcel(parcel: Parcel): Submitted {
                    // The date is read before the id, matching the write order above.
                    return Submitted(
                        parcel.readSerializable() as Date?,
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Submitted?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    object Invalid : ReimbursementStatus() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This singleton has no fields, but it still writes one int so that its CREATOR has a
            // matching value to consume.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Invalid> {
            override fun createFromParcel(parcel: Parcel): Invalid {
                // Discards the int written above to keep the parcel position aligned, then returns
                // the singleton, so identity checks against Invalid still hold after unparcelling.
                parcel.readInt()
                return Invalid
            }

            override fun newArray(size: Int): Array<Invalid?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Ineligible : ReimbursementStatus() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses the same one-int scheme as Invalid, and the value is read and discarded by the
            // CREATOR below.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Ineligible> {
            override fun createFromParcel(parcel: Parcel): Ineligible {
                parcel.readInt()
                // Returns the existing singleton rather than a new instance.
                return Ineligible
            }

            override fun newArray(size: Int): Array<Ineligible?> {
                return arrayOfNulls(size)
            }
        }
    }
}
