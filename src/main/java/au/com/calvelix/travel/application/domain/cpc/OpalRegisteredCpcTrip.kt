/*
 * Models a trip that can be sent through an Android Parcel: a journey time, a full fare and an
 * ordered list of detail entries, each either a bare amount or a full trip record. Each
 * writeToParcel has a matching createFromParcel that must read the same fields in the same order.
 * The outer trip writes its list as a count followed by each entry via writeParcelable. That call
 * stores the concrete class name, so the reader finds the right subclass CREATOR through the class
 * loader. Nullable ints carry a presence flag, and DateTimes travel as Serializable values.
 */
package au.com.calvelix.travel.application.domain.cpc

import android.os.Parcel
import android.os.Parcelable

import au.com.calvelix.travel.application.domain.models.TransportMode

import java.util.ArrayList

import org.joda.time.DateTime

/**
 * Value holder whose equals, hashCode and toString cover all three constructor fields, including
 * every entry of detailsList.
 */
class OpalRegisteredCpcTrip(
    val journeyDateAndTime: DateTime?,
    val fullFare: Int,
    val detailsList: List<TripDetails>
) :
    Parcelable {

    /**
     * Base type for list entries. The reader recovers the concrete subclass from the class name
     * that writeParcelable stores, so every subclass needs its own static CREATOR field.
     */
    abstract class TripDetails : Parcelable {
        /**
         * Entry holding only a Long amount; its parcel form is that single long and nothing else.
         */
        class NonTripDetails(
            val amount: Long
        ) : TripDetails() {

            /**
             * Writes exactly one long, which is all that NonTripDetailsCreator reads back.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(amount)
            }

            /**
             * Returns 0 because no file descriptors are written.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Two entries are equal when their amounts match, whatever instance they are.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true

                if (other !is NonTripDetails) return false

                return amount == other.amount
            }

            override fun hashCode(): Int {
                return amount.hashCode()
            }

            override fun toString(): String {
                return "NonTripDetails(amount=$amount)"
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<NonTripDetails> = NonTripDetailsCreator()
            }

            /**
             * Rebuilds the entry from the single long written by writeToParcel.
             */
            class NonTripDetailsCreator : Parcelable.Creator<NonTripDetails> {

                override fun createFromParcel(parcel: Parcel): NonTripDetails {
                    return NonTripDetails(parcel.readLong())
                }

                /**
                 * Returns an array of the requested size with every slot null.
                 */
                override fun newArray(size: Int): Array<NonTripDetails?> = arrayOfNulls(size)
            }
        }

        /**
         * Full trip record; combinedToken is derived in the constructor, never written to the
         * parcel, and is rebuilt from tokenNumber and id after reading.
         */
        class CompleteTripDetails(
            val id: String,
            val tokenId: Int?,
            val fouCount: Int?,
            val startTime: DateTime?,
            val endTime: DateTime?,
            val from: String,
            val to: String?,
            val transportMode: TransportMode,
            val netFare: Int,
            val baseFare: Int,
            val opalDiscount: Int,
            val capDiscount: Int,
            val creditApplied: Int,
            val tokenNumber: String,
            val reimbursementId: Int?,
            val reimbursementDate: DateTime?,
            val reimbursementEligibilityWindow: Boolean,
            val offPeak: Boolean,
            val noTapDetected: Boolean
        ) : TripDetails() {
            // "<tokenNumber>-<id>", or empty when either part is blank
            val combinedToken =
                if (tokenNumber.isNotBlank() && id.isNotBlank()) "$tokenNumber-$id" else ""

            /**
             * The write order here is the parcel contract. Adding, removing or reordering a field
             * means changing createFromParcel in CompleteTripDetailsCreator the same way, or every
             * later field is read from the wrong position.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                // Nullable ints: 0 marks null, otherwise 1 followed by the value
                if (tokenId == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    dest.writeInt(tokenId)
                }
                if (fouCount == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    dest.writeInt(fouCount)
                }
                // writeSerializable accepts null, and readSerializable returns null for it, so
                // absent times survive the round trip.
                dest.writeSerializable(startTime)
                dest.writeSerializable(endTime)
                dest.writeString(from)
                dest.writeString(to)
                // writeParcelable stores the class name before the object, so the reader must
                // supply a class loader that can find TransportMode.
                dest.writeParcelable(transportMode, flags)
                dest.writeInt(netFare)
                dest.writeInt(baseFare)
                dest.writeInt(opalDiscount)
                dest.writeInt(capDiscount)
                dest.writeInt(creditApplied)
                dest.writeString(tokenNumber)
                if (reimbursementId == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    dest.writeInt(reimbursementId)
                }
                dest.writeSerializable(reimbursementDate)
                // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
                dest.writeInt(if (reimbursementEligibilityWindow) 1 else 0)
                dest.writeInt(if (offPeak) 1 else 0)
                dest.writeInt(if (noTapDetected) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Compares every constructor field in turn. combinedToken is skipped because it
             * follows from tokenNumber and id.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true

                if (other !is CompleteTripDetails) return false

                if (id != other.id) return false
                if (tokenId != other.tokenId) return false
                if (fouCount != other.fouCount) return false
                if (startTime != other.startTime) return false
                if (endTime != other.endTime) return false
                if (from != other.from) return false
                if (to != other.to) return false
                if (transportMode != other.transportMode) return false
                if (netFare != other.netFare) return false
                if (baseFare != other.baseFare) return false
                if (opalDiscount != other.opalDiscount) return false
                if (capDiscount != other.capDiscount) return false
                if (creditApplied != other.creditApplied) return false
                if (tokenNumber != other.tokenNumber) return false
                if (reimbursementId != other.reimbursementId) return false
                if (reimbursementDate != other.reimbursementDate) return false
                if (reimbursementEligibilityWindow != other.reimbursementEligibilityWindow) return false
                if (offPeak != other.offPeak) return false

                return noTapDetected == other.noTapDetected
            }

            /**
             * Uses a 31-multiplier chain over the same fields equals compares, with null
             * contributing 0, so equal objects always hash equally.
             */
            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + (tokenId?.hashCode() ?: 0)
                result = 31 * result + (fouCount?.hashCode() ?: 0)
                result = 31 * result + (startTime?.hashCode() ?: 0)
                result = 31 * result + (endTime?.hashCode() ?: 0)
                result = 31 * result + from.hashCode()
                result = 31 * result + (to?.hashCode() ?: 0)
                result = 31 * result + transportMode.hashCode()
                result = 31 * result + netFare
                result = 31 * result + baseFare
                result = 31 * result + opalDiscount
                result = 31 * result + capDiscount
                result = 31 * result + creditApplied
                result = 31 * result + tokenNumber.hashCode()
                result = 31 * result + (reimbursementId?.hashCode() ?: 0)
                result = 31 * result + (reimbursementDate?.hashCode() ?: 0)
                result = 31 * result + reimbursementEligibilityWindow.hashCode()
                result = 31 * result + offPeak.hashCode()
                result = 31 * result + noTapDetected.hashCode()
                return result
            }

            override fun toString(): String {
                return "CompleteTripDetails(id=$id, tokenId=$tokenId, fouCount=$fouCount, " +
                    "startTime=$startTime, endTime=$endTime, from=$from, to=$to, " +
                    "transportMode=$transportMode, netFare=$netFare, baseFare=$baseFare, " +
                    "opalDiscount=$opalDiscount, capDiscount=$capDiscount, creditApplied=$creditApplied, " +
                    "tokenNumber=$tokenNumber, reimbursementId=$reimbursementId, " +
                    "reimbursementDate=$reimbursementDate, " +
                    "reimbursementEligibilityWindow=$reimbursementEligibilityWindow, " +
                    "offPeak=$offPeak, noTapDetected=$noTapDetected)"
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CompleteTripDetails> = CompleteTripDetailsCreator()
            }

            class CompleteTripDetailsCreator : Parcelable.Creator<CompleteTripDetails> {

                /**
                 * Kotlin evaluates named arguments in the order they are written, so this list is
                 * what sets the read order. For tokenId = 5 the writer emits 1 then 5, and this
                 * reads the 1, then 5. For null it emits only 0, and the second readInt is
                 * skipped. The !! on id, from, tokenNumber and transportMode throws if the parcel
                 * holds null at that position.
                 */
                override fun createFromParcel(parcel: Parcel): CompleteTripDetails {
                    return CompleteTripDetails(
                        id = parcel.readString()!!,
                        tokenId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        fouCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                        startTime = parcel.readSerializable() as DateTime?,
                        endTime = parcel.readSerializable() as DateTime?,
                        from = parcel.readString()!!,
                        to = parcel.readString(),
                        transportMode = parcel.readParcelable<TransportMode>(
                            CompleteTripDetails::class.java.classLoader
                        )!!,
                        netFare = parcel.readInt(),
                        baseFare = parcel.readInt(),
                        opalDiscount = parcel.readInt(),
                        capDiscount = parcel.readInt(),
                        creditApplied = parcel.readInt(),
                        tokenNumber = parcel.readString()!!,
                        reimbursementId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        reimbursementDate = parcel.readSerializable() as DateTime?,
                        reimbursementEligibilityWindow = parcel.readInt() != 0,
                        offPeak = parcel.readInt() != 0,
                        noTapDetected = parcel.readInt() != 0
                    )
                }

                /**
                 * Returns an array of the requested size with every slot null.
                 */
                override fun newArray(size: Int): Array<CompleteTripDetails?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Writes the fields in the order createFromParcel in OpalRegisteredCpcTripCreator reads them:
     * time, fare, list count, then entries.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(journeyDateAndTime)
        dest.writeInt(fullFare)
        // List is written as its size followed by each element
        dest.writeInt(detailsList.size)
        for (details in detailsList) {
            // Each entry carries its own class name, so NonTripDetails and CompleteTripDetails can
            // be mixed freely in one list.
            dest.writeParcelable(details, flags)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpalRegisteredCpcTrip> = OpalRegisteredCpcTripCreator()
    }

    class OpalRegisteredCpcTripCreator : Parcelable.Creator<OpalRegisteredCpcTrip> {

        /**
         * Reads the fields in exactly the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): OpalRegisteredCpcTrip {
            val journeyDateAndTime = parcel.readSerializable() as DateTime?
            val fullFare = parcel.readInt()
            // The count comes first. For a size of 2, the loop below makes two readParcelable
            // calls, and each call dispatches to the CREATOR named in the parcel.
            val size = parcel.readInt()
            // The list is sized up front from the count; for a size of 0 the loop does not run and
            // the trip gets an empty list.
            val detailsList = ArrayList<TripDetails>(size)
            for (index in 0 until size) {
                // The !! throws if an entry comes back null; the writer never emits one, because
                // detailsList has a non-null element type.
                detailsList.add(
                    parcel.readParcelable<TripDetails>(OpalRegisteredCpcTrip::class.java.classLoader)!!
                )
            }
            // The trip is built only after the whole list has been read, so all parcel reads are
            // finished before the constructor runs.
            return OpalRegisteredCpcTrip(
                journeyDateAndTime = journeyDateAndTime,
                fullFare = fullFare,
                detailsList = detailsList
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<OpalRegisteredCpcTrip?> = arrayOfNulls(size)
    }

    /**
     * detailsList uses List equality, so entries are compared pairwise in order using each
     * subclass's equals; the same entries in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OpalRegisteredCpcTrip) return false

        if (journeyDateAndTime != other.journeyDateAndTime) return false
        if (fullFare != other.fullFare) return false
        if (detailsList != other.detailsList) return false

        return true
    }

    /**
     * A null journeyDateAndTime contributes 0. The list hash combines every entry's hashCode, so
     * it stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = journeyDateAndTime?.hashCode() ?: 0
        result = 31 * result + fullFare
        result = 31 * result + detailsList.hashCode()
        return result
    }

    /**
     * Printing detailsList calls each entry's own toString, so every subclass field appears in the
     * output.
     */
    override fun toString(): String {
        return "OpalRegisteredCpcTrip(journeyDateAndTime=$journeyDateAndTime, fullFare=$fullFare, " +
            "detailsList=$detailsList)"
    }
}
