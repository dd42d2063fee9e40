/*
 * Describes a disruption subscription: a numeric transport mode code, a time, a set of weekdays,
 * an optional route, optional departure and destination points, a timestamp and a sequence number.
 * Gson names on the fields give the JSON keys, and the class also implements Parcelable.
 * writeToParcel and the nested creator must agree field by field, with int flags marking an absent
 * departure or destination. The companion converts between the stored int code and TransportMode,
 * and getTransportMode decodes the private code through it on each call.
 */
package au.com.calvelix.travel.application.domain.models

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.tripplanner.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import com.google.gson.annotations.SerializedName as JsonFieldName
import enums.DayOfWeek
import java.util.EnumSet

data class DisruptionSubscription(

        @JsonFieldName("transportMode") private var transportMode: Int = 0,

        @JsonFieldName("time") var time: Int = 0,

        @JsonFieldName("daysOfWeek") var daysOfWeek: EnumSet<DayOfWeek>? = null,

        @JsonFieldName("route") var route: Route? = null,

        @JsonFieldName("departure") var departure: Trip.LegElement? = null,

        @JsonFieldName("destination") var destination: Trip.LegElement? = null,

        @JsonFieldName("timestamp") var timestamp: Long = 0,

        @JsonFieldName("seqNo") var seqNo: Int = 0

) : Parcelable {

    /**
     * Decodes on every call, so an unmapped stored code such as 6 comes back as
     * TransportMode.UNKNOWN.
     */
    fun getTransportMode(): TransportMode {
        return fromCode(transportMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(transportMode)
        out.writeInt(time)
        // EnumSet is Serializable, so the weekday set goes through Java serialization, and a null
        // set is written and read back as null.
        out.writeSerializable(daysOfWeek)
        // writeParcelable records the Route class name, which is why readParcelable is given a
        // class loader to resolve it.
        out.writeParcelable(route, flags)

        // A 0 flag stands for a null departure. A 1 is followed by the element's own fields, which
        // the creator reads with LegElement.CREATOR.
        if (departure == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            departure!!.writeToParcel(out, flags)
        }

        if (destination == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            destination!!.writeToParcel(out, flags)
        }

        out.writeLong(timestamp)
        out.writeInt(seqNo)
    }

    class DisruptionSubscriptionCreator : Parcelable.Creator<DisruptionSubscription> {
        override fun createFromParcel(parcel: Parcel): DisruptionSubscription {
            // Reads in the order writeToParcel wrote. Each flag int decides whether a LegElement
            // is read, so a mismatch would shift every later field.
            return DisruptionSubscription(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as EnumSet<DayOfWeek>?,
                    parcel.readParcelable(DisruptionSubscription::class.java.classLoader),
                    if (parcel.readInt() == 0) null else Trip.LegElement.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Trip.LegElement.CREATOR.createFromParcel(parcel),
                    parcel.readLong(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DisruptionSubscription?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The static field Android looks up by name to rebuild subscriptions from a parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<DisruptionSubscription> = DisruptionSubscriptionCreator()

        // Maps the numeric transport mode codes to and from TransportMode.
        fun fromCode(code: Int): TransportMode {
            // Any code not listed, including 6, falls to UNKNOWN. For example, fromCode(300) gives
            // BUS_REGIONAL.
            return when (code) {
                1 -> TransportMode.TRAIN
                2 -> TransportMode.FERRY
                3 -> TransportMode.BUS
                4 -> TransportMode.LIGHT_RAIL
                5 -> TransportMode.COACH
                7 -> TransportMode.WALKING
                8 -> TransportMode.DRIVE
                9 -> TransportMode.CYCLE
                10 -> TransportMode.METRO
                23 -> TransportMode.ON_DEMAND
                100 -> TransportMode.TRAIN_INTERCITY
                101 -> TransportMode.TRAIN_REGIONAL
                200 -> TransportMode.FERRY_NEWCASTLE
                201 -> TransportMode.FERRY_PRIVATE
                300 -> TransportMode.BUS_REGIONAL
                301 -> TransportMode.BUS_PRIVATE
                302 -> TransportMode.BUS_SCHOOL
                500 -> TransportMode.COACH_PRIVATE
                600 -> TransportMode.PAY_FOR_FARE
                1000 -> TransportMode.TRAIN_TEMPORARY
                2000 -> TransportMode.FERRY_TEMPORARY
                3000 -> TransportMode.BUS_TEMPORARY
                4000 -> TransportMode.LIGHT_RAIL_TEMPORARY
                5000 -> TransportMode.COACH_TEMPORARY
                else -> TransportMode.UNKNOWN
            }
        }

        /**
         * Inverse of fromCode for every listed mode, so toCode(BUS_SCHOOL) is 302 and
         * fromCode(302) is BUS_SCHOOL. Null, UNKNOWN or any unlisted mode gives -1, which fromCode
         * maps back to UNKNOWN.
         */
        fun toCode(transportMode: TransportMode?): Int {
            return when (transportMode) {
                TransportMode.TRAIN -> 1
                TransportMode.FERRY -> 2
                TransportMode.BUS -> 3
                TransportMode.LIGHT_RAIL -> 4
                TransportMode.COACH -> 5
                TransportMode.WALKING -> 7
                TransportMode.DRIVE -> 8
                TransportMode.CYCLE -> 9
                TransportMode.METRO -> 10
                TransportMode.ON_DEMAND -> 23
                TransportMode.TRAIN_INTERCITY -> 100
                TransportMode.TRAIN_REGIONAL -> 101
                TransportMode.FERRY_NEWCASTLE -> 200
                TransportMode.FERRY_PRIVATE -> 201
                TransportMode.BUS_REGIONAL -> 300
                TransportMode.BUS_PRIVATE -> 301
                TransportMode.BUS_SCHOOL -> 302
                TransportMode.COACH_PRIVATE -> 500
                TransportMode.PAY_FOR_FARE -> 600
                TransportMode.TRAIN_TEMPORARY -> 1000
                TransportMode.FERRY_TEMPORARY -> 2000
                TransportMode.BUS_TEMPORARY -> 3000
                TransportMode.LIGHT_RAIL_TEMPORARY -> 4000
                TransportMode.COACH_TEMPORARY -> 5000
                else -> -1
            }
        }
    }
}
