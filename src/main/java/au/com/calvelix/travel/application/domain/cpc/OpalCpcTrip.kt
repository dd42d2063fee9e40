/*
 * Represents one trip with its dates, transport mode, charged amount and full fare, optional
 * reference number, reimbursement state and optional submission id. It is Parcelable:
 * writeToParcel emits the ten fields in constructor order, with the Boolean and the optional Int
 * encoded as plain ints, and CREATOR.createFromParcel reads them back in that same order. equals
 * and hashCode use all ten fields, so equal trips always hash alike.
 */
package au.com.calvelix.travel.application.domain.cpc

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

public class OpalCpcTrip(
    val tripId: Int,
    val startDate: Date,
    val endDate: Date,
    val transportMode: Int,
    val amount: Int,
    val fullFare: Int,
    val tripReferenceNumber: String?,

    /**
     * Creation date of the trip's reimbursement, or null if there is none.
     */
    val reimbursementCreationDate: Date?,

    /**
     * True if the trip is eligible for reimbursement.
     */
    val isReimbursementEligible: Boolean,

    val submissionId: Int?
) : Parcelable {
    override fun hashCode(): Int {
        // Int fields are added raw, the Boolean uses its standard hash, and each null field
        // contributes 0.
        var result = tripId.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + transportMode
        result = 31 * result + amount
        result = 31 * result + fullFare
        result = 31 * result + (tripReferenceNumber?.hashCode() ?: 0)
        result = 31 * result + (reimbursementCreationDate?.hashCode() ?: 0)
        result = 31 * result + isReimbursementEligible.hashCode()
        result = 31 * result + (submissionId?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(tripId)
        // Dates go through Java serialization rather than being written as plain numbers.
        out.writeSerializable(startDate)
        out.writeSerializable(endDate)
        out.writeInt(transportMode)
        out.writeInt(amount)
        out.writeInt(fullFare)
        out.writeString(tripReferenceNumber)
        // writeSerializable accepts null here, and readSerializable returns it as null, which the
        // nullable cast in the reader allows.
        out.writeSerializable(reimbursementCreationDate)
        // Stored as 1 for true and 0 for false; the reader treats any nonzero int as true.
        out.writeInt(if (isReimbursementEligible) 1 else 0)
        // A leading 0/1 marks whether the optional submission id follows
        if (submissionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // submissionId is smart-cast to Int here because the null case took the other branch.
            // For example, 42 writes 1 then 42, while null writes only 0.
            out.writeInt(submissionId)
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpalCpcTrip) return false
        if (tripId != other.tripId) return false
        // Date equality compares the millisecond instant.
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (transportMode != other.transportMode) return false
        if (amount != other.amount) return false
        if (fullFare != other.fullFare) return false
        if (tripReferenceNumber != other.tripReferenceNumber) return false
        if (reimbursementCreationDate != other.reimbursementCreationDate) return false
        if (isReimbursementEligible != other.isReimbursementEligible) return false
        if (submissionId != other.submissionId) return false
        return true
    }

    override fun toString(): String {
        return "OpalCpcTrip(" +
            "id=$tripId, " +
            "startDate=$startDate, " +
            "endDate=$endDate, " +
            "transportMode=$transportMode, " +
            "amount=$amount, " +
            "fullFare=$fullFare, " +
            "tripReferenceNumber=$tripReferenceNumber, " +
            "reimbursementCreationDate=$reimbursementCreationDate, " +
            "isReimbursementEligible=$isReimbursementEligible, " +
            "submissionId=$submissionId)"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OpalCpcTrip> = object : Parcelable.Creator<OpalCpcTrip> {

            override fun createFromParcel(parcel: Parcel): OpalCpcTrip {
                // Each read matches the write order. For the submission id, the marker is read
                // first, and the id is read only when the marker is nonzero.
                return OpalCpcTrip(
                    tripId = parcel.readInt(),
                    startDate = parcel.readSerializable() as Date,
                    endDate = parcel.readSerializable() as Date,
                    transportMode = parcel.readInt(),
                    amount = parcel.readInt(),
                    fullFare = parcel.readInt(),
                    tripReferenceNumber = parcel.readString(),
                    reimbursementCreationDate = parcel.readSerializable() as Date?,
                    isReimbursementEligible = parcel.readInt() != 0,
                    submissionId = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            // Parcel uses this to size arrays of trips, and every slot starts as null.
            override fun newArray(size: Int): Array<OpalCpcTrip?> = arrayOfNulls(size)
        }
    }
}
