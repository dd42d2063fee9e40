/*
 * Models a customer's CPC trips as one of two closed cases: a list of registered trips or a list
 * of unregistered ones. Each case parcels itself as a count followed by the trips written inline.
 * Its CREATOR reads that count and rebuilds the same number of trips through the element type's
 * CREATOR. The parcel carries no tag for which case wrote it, so the reader must pick the matching
 * subclass CREATOR. Equality and hashing delegate to the trip list, and a Registered never equals
 * an Unregistered.
 */
package au.com.calvelix.travel.application.domain.cpc

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * Domain model for CPC trips, either of a registered or an unregistered customer.
 */
public sealed class CpcTrip : Parcelable {

    /** CPC trips of a registered customer. */
    public class Registered(
        public val trips: List<OpalRegisteredCpcTrip>
    ) : CpcTrip() {

        override fun toString(): String {
            return "Registered(trips=$trips)"
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Size first, then each trip without a null marker
            out.writeInt(trips.size)
            for (trip in trips) {
                // Calls the trip's own writeToParcel rather than writeParcelable, so no class name
                // is written. For example, two trips give 2, then the first trip's fields, then
                // the second's.
                trip.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Registered) return false
            // List equality compares the trips element by element, in order.
            if (trips != other.trips) return false
            return true
        }

        override fun hashCode(): Int {
            return trips.hashCode()
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Registered> = object : Parcelable.Creator<Registered> {

                override fun createFromParcel(parcel: Parcel): Registered {
                    // This must be the count that Registered.writeToParcel wrote first; it also
                    // presizes the list.
                    val size = parcel.readInt()
                    val list = ArrayList<OpalRegisteredCpcTrip>(size)
                    var i = 0
                    while (i != size) {
                        // Each call consumes exactly one trip's fields from the parcel, which
                        // leaves the read position at the start of the next trip.
                        list.add(OpalRegisteredCpcTrip.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    return Registered(
                        trips = list
                    )
                }

                override fun newArray(size: Int): Array<Registered?> = arrayOfNulls(size)
            }
        }
    }

    /** CPC trips of an unregistered customer. */
    public class Unregistered(
        public val trips: List<OpalCpcTrip>
    ) : CpcTrip() {

        override fun toString(): String {
            return "Unregistered(trips=$trips)"
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Size first, then each trip without a null marker
            out.writeInt(trips.size)
            for (trip in trips) {
                trip.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unregistered) return false
            if (trips != other.trips) return false
            return true
        }

        override fun hashCode(): Int {
            return trips.hashCode()
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Unregistered> = object : Parcelable.Creator<Unregistered> {

                override fun createFromParcel(parcel: Parcel): Unregistered {
                    val size = parcel.readInt()
                    val list = ArrayList<OpalCpcTrip>(size)
                    var i = 0
                    while (i != size) {
                        // Same loop as in Registered, but each element is rebuilt by
                        // OpalCpcTrip.CREATOR.
                        list.add(OpalCpcTrip.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    return Unregistered(
                        trips = list
                    )
                }

                override fun newArray(size: Int): Array<Unregistered?> = arrayOfNulls(size)
            }
        }
    }
}
