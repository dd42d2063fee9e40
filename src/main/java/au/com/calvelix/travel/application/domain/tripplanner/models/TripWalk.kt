/*
 * Represents a walking trip: a Trip whose journey type is always WALK, with every other field
 * passed straight to the Trip constructor. It serializes itself to an Android Parcel by hand.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in that same order. Changing either method without the other breaks the format. CREATOR exposes
 * Creator so Android can rebuild instances.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class TripWalk(
    override val isBookingRequired: Boolean,
    override val isRealTime: Boolean,
    override val isAccessible: Boolean,
    override val hasAlertMessages: Boolean,
    override val fares: List<Trip.Fare>,
    override val legs: List<Trip.Leg>,
    override val isFreeService: Boolean,
    override val isOpalEnabled: Boolean,
    override val isOpalPayEnabled: Boolean,
    override val duration: Long?,
) : Trip(
        isBookingRequired = isBookingRequired,
        isRealTime = isRealTime,
        isAccessible = isAccessible,
        hasAlertMessages = hasAlertMessages,
        fares = fares,
        legs = legs,
        isFreeService = isFreeService,
        isOpalEnabled = isOpalEnabled,
        type = JourneyType.WALK,
        isOpalPayEnabled = isOpalPayEnabled,
        duration = duration,
    ) {
    class Creator : Parcelable.Creator<TripWalk> {
        /**
         * Reads fields in exactly the order writeToParcel writes them, and any nonzero int reads
         * as true. Each list's leading size sets how many Fare or Leg items the
         * parcelize-generated creators read.
         */
        override fun createFromParcel(parcel: Parcel): TripWalk =
            TripWalk(
                isBookingRequired = parcel.readInt() != 0,
                isRealTime = parcel.readInt() != 0,
                isAccessible = parcel.readInt() != 0,
                hasAlertMessages = parcel.readInt() != 0,
                fares = List(parcel.readInt()) { parcelableCreator<Trip.Fare>().createFromParcel(parcel) },
                legs = List(parcel.readInt()) { parcelableCreator<Trip.Leg>().createFromParcel(parcel) },
                isFreeService = parcel.readInt() != 0,
                isOpalEnabled = parcel.readInt() != 0,
                isOpalPayEnabled = parcel.readInt() != 0,
                duration = if (parcel.readInt() == 0) null else parcel.readLong(),
            )

        /**
         * Android calls this when it needs an array of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<TripWalk?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripWalk> = Creator()
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Booleans are stored as ints, so true is written as 1 and false as 0.
        parcel.writeInt(if (isBookingRequired) 1 else 0)
        parcel.writeInt(if (isRealTime) 1 else 0)
        parcel.writeInt(if (isAccessible) 1 else 0)
        parcel.writeInt(if (hasAlertMessages) 1 else 0)
        // Each list is written as its size followed by the items
        parcel.writeInt(fares.size)
        for (fare in fares) {
            fare.writeToParcel(parcel, flags)
        }
        parcel.writeInt(legs.size)
        for (leg in legs) {
            leg.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isFreeService) 1 else 0)
        parcel.writeInt(if (isOpalEnabled) 1 else 0)
        parcel.writeInt(if (isOpalPayEnabled) 1 else 0)
        // A leading flag separates null from a value. Null writes only 0, while 120 writes 1 and
        // then 120L. The reader checks this flag before it reads the long.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
    }
}
