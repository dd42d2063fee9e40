/*
 * Holds one notification subscription: transport mode, origin and destination stops, a time
 * window, days of the week, message types, an id, last update time, an active flag and an EFA
 * product id. It passes between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order and CREATOR reads them back in that same order, so the two must change
 * together. The nested Stop follows the same pattern but is written inline, not through
 * writeParcelable. The companion keeps lazily built defaults taken from the supplier objects.
 */
package au.com.calvelix.travel.application.domain.notification

import android.os.Parcel
import android.os.Parcelable

import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.domain.models.TransportMode

import java.util.ArrayList
import java.util.EnumSet

import org.joda.time.DateTime

/**
 * Notification subscription details.
 *
 * @param transportMode the transport mode
 * @param origin the stop details
 * @param destination the stop details
 * @param startTime the start time
 * @param endTime the end time
 * @param daysOfWeek the days of week
 * @param messageTypes the message types
 * @param id the id of the subscription
 * @param lastUpdated the time this subscription was last modified
 * @param isActive whether the subscription is active
 * @param efaProductId the EFA product id of the subscription
 */
class NotificationSubscriptionDetails @JvmOverloads constructor(
    val transportMode: TransportMode,
    val origin: NotificationSubscriptionDetails.Stop,
    val destination: NotificationSubscriptionDetails.Stop,
    val startTime: DateTime,
    val endTime: DateTime,
    val daysOfWeek: List<DayOfWeek>,
    val messageTypes: EnumSet<NotificationSubscriptionDetails.NotificationMessageType> = defaultMessageTypes.value,
    val id: String?,
    val lastUpdated: DateTime?,
    val isActive: Boolean = true,
    val efaProductId: Int?
) : Parcelable {

    companion object {

        /**
         * Creator required by Parcelable
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSubscriptionDetails> =
            object : Parcelable.Creator<NotificationSubscriptionDetails> {
                // Fields are read in exactly the order writeToParcel wrote them; a mismatch shifts
                // every later read onto the wrong data.
                override fun createFromParcel(parcel: Parcel): NotificationSubscriptionDetails {
                    val transportMode =
                        parcel.readParcelable<TransportMode>(NotificationSubscriptionDetails::class.java.classLoader)!!
                    // Stops are read through Stop.CREATOR directly because writeToParcel writes
                    // them inline, without the class name that writeParcelable would add.
                    val origin = Stop.CREATOR.createFromParcel(parcel)
                    val destination = Stop.CREATOR.createFromParcel(parcel)
                    val startTime = parcel.readSerializable() as DateTime
                    val endTime = parcel.readSerializable() as DateTime
                    // The count written first tells how many day names follow, and each name must
                    // match a DayOfWeek constant or valueOf throws.
                    val dayOfWeeksSize = parcel.readInt()
                    val daysOfWeek = ArrayList<DayOfWeek>(dayOfWeeksSize)
                    repeat(dayOfWeeksSize) {
                        daysOfWeek.add(DayOfWeek.valueOf(parcel.readString()!!))
                    }
                    val orderTypes = parcel.readSerializable() as EnumSet<NotificationMessageType>
                    val subscriptionId = parcel.readString()
                    // lastUpdated may have been written as null, so the cast is nullable; id may
                    // likewise come back null from readString.
                    val lastUpdated = parcel.readSerializable() as DateTime?
                    val isActive = parcel.readInt() != 0
                    // A zero flag means null and no value follows; otherwise the next int is the
                    // id, so flag 1 followed by 42 gives 42.
                    val efaProductId = if (parcel.readInt() == 0) null else parcel.readInt()
                    return NotificationSubscriptionDetails(
                        transportMode,
                        origin,
                        destination,
                        startTime,
                        endTime,
                        daysOfWeek,
                        orderTypes,
                        subscriptionId,
                        lastUpdated,
                        isActive,
                        efaProductId
                    )
                }

                override fun newArray(size: Int): Array<NotificationSubscriptionDetails?> = arrayOfNulls(size)
            }

        /**
         * The value is computed on first access and then kept, so it stays 7:30 on the day it was
         * first read, even when the process runs into later days.
         */
        val defaultStartTime: Lazy<DateTime> = lazy(DefaultStartTimeSupplier)
        /**
         * One mutable Monday-to-Friday list, shared by every reader.
         */
        val defaultDaysOfWeek = mutableListOf(
            DayOfWeek.MONDAY,
            DayOfWeek.TUESDAY,
            DayOfWeek.WEDNESDAY,
            DayOfWeek.THURSDAY,
            DayOfWeek.FRIDAY
        )
        /**
         * This is the constructor default, so every instance built without messageTypes holds this
         * same EnumSet object.
         */
        val defaultMessageTypes = lazy(DefaultMessageTypesSupplier)

    }

    enum class NotificationMessageType { DAILY_UPDATE, INCIDENT, DISRUPTION, LIFT_ESCALATOR }

    /**
     * Stop of a notification subscription.
     *
     * @param id the stop id
     * @param name the stop name
     */
    class Stop(val id: String, val name: String) : Parcelable {

        companion object {
            /**
             * Creator required by Parcelable
             */
            @JvmField
            val CREATOR: Parcelable.Creator<NotificationSubscriptionDetails.Stop> =
                object : Parcelable.Creator<NotificationSubscriptionDetails.Stop> {
                    // Reads id, then name, matching the order writeToParcel uses; both must be
                    // non-null.
                    override fun createFromParcel(parcel: Parcel): NotificationSubscriptionDetails.Stop {
                        val stopId = parcel.readString()!!
                        val stopName = parcel.readString()!!
                        return NotificationSubscriptionDetails.Stop(stopId, stopName)
                    }

                    override fun newArray(size: Int): Array<NotificationSubscriptionDetails.Stop?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        /**
         * Two stops are equal when both id and name match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotificationSubscriptionDetails.Stop) return false

            if (id != other.id) return false
            if (name != other.name) return false

            return true
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
        }

        /**
         * Hashes the same two fields as equals, combined with the factor 31, so the two stay
         * consistent.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            return result
        }

        override fun toString(): String {
            return "Stop(id=$id, name=$name)"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all eleven properties. daysOfWeek equality depends on list order, and Joda DateTime
     * equality also compares chronology, so the same instant in another zone is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationSubscriptionDetails) return false

        if (transportMode != other.transportMode) return false
        if (origin != other.origin) return false
        if (destination != other.destination) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (daysOfWeek != other.daysOfWeek) return false
        if (messageTypes != other.messageTypes) return false
        if (id != other.id) return false
        if (lastUpdated != other.lastUpdated) return false
        if (isActive != other.isActive) return false
        if (efaProductId != other.efaProductId) return false

        return true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(transportMode, flags)
        origin.writeToParcel(dest, flags)
        destination.writeToParcel(dest, flags)
        dest.writeSerializable(startTime)
        dest.writeSerializable(endTime)

        // The count goes first so the reader knows how many day names to read.
        dest.writeInt(daysOfWeek.size)
        (daysOfWeek as java.util.List<*>).forEach { dayOfWeek ->
            dest.writeString((dayOfWeek as DayOfWeek).name)
        }
        // The whole EnumSet is written as one Serializable rather than element by element.
        dest.writeSerializable(messageTypes as java.util.EnumSet<*>)
        // id and lastUpdated may be null, and writeString and writeSerializable both accept null.
        dest.writeString(id)
        dest.writeSerializable(lastUpdated)
        dest.writeInt(if (isActive) 1 else 0)
        // A presence flag comes before the value so that null can be told apart from a real id
        // when it is read back.
        if (efaProductId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(efaProductId)
        }
    }

    /**
     * A null id, lastUpdated or efaProductId adds zero, since Kotlin's hashCode on a null
     * reference returns 0.
     */
    override fun hashCode(): Int {
        var result = transportMode.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + destination.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + daysOfWeek.hashCode()
        result = 31 * result + messageTypes.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + lastUpdated.hashCode()
        result = 31 * result + isActive.hashCode()
        result = 31 * result + efaProductId.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationSubscriptionDetails(" +
                "transportMode=$transportMode, " +
                "origin=$origin, " +
                "destination=$destination, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "daysOfWeek=$daysOfWeek, " +
                "messageTypes=$messageTypes, " +
                "id=$id, " +
                "lastUpdated=$lastUpdated, " +
                "isActive=$isActive, " +
                "efaProductId=$efaProductId)"
    }

}
