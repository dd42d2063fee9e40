/*
 * Models trip summaries as Parcelable variants: public transport journeys, active transport trips
 * with a cycling subtype, and bookable operators. Each type writes its fields in writeToParcel,
 * and its CREATOR companion reads them back in exactly the same order, because a Parcel is a flat
 * stream with no field names. Nullable primitives and nested objects written directly are preceded
 * by an int flag, 0 for absent and 1 for present. Lists are preceded by their size. LegMode is the
 * per-leg entry stored in PublicTransport's list.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare.FareDisplayData
import org.joda.time.DateTime

/**
 * Declares nothing beyond Parcelable, so each subclass supplies its own writeToParcel,
 * describeContents and CREATOR. Because it is abstract rather than sealed, a when over it needs an
 * else branch.
 */
abstract class TripSummary : Parcelable {
    /**
     * As a data class it gets equals, hashCode and copy from these constructor fields, while its
     * parcelling is written by hand below. realTimeBadgeAndInfo goes through Java serialization
     * because it is a Kotlin Pair.
     */
    data class PublicTransport(
        val firstLegTransportMode: TransportMode?,
        val departDate: DateTime?,
        val legModes: ArrayList<LegMode>,
        val tripTimings: String,
        val tripDurationInSeconds: Long?,
        val fare: FareDisplayData,
        val hasAlertMessages: Boolean,
        val isAccessible: Boolean,
        val realTimeBadgeAndInfo: Pair<Int, String>,
        val isOnDemand: Boolean,
        val summarizedContentDesc: String,
        val extendedContentDesc: String,
        val accentColor: String?,
        @ColorRes val defaultAccentColor: Int
    ) : TripSummary() {
        companion object CREATOR : Parcelable.Creator<PublicTransport> {
            /**
             * Reads fields in the order writeToParcel writes them; changing either side alone
             * shifts every later read onto the wrong bytes. A null where a non-null string is
             * expected throws a NullPointerException at this point.
             */
            override fun createFromParcel(parcel: Parcel): PublicTransport = PublicTransport(
                parcel.readParcelable(PublicTransport::class.java.classLoader),
                parcel.readSerializable() as DateTime?,
                // The list is stored as its size followed by each element.
                parcel.readInt().let { size ->
                    ArrayList<LegMode>(size).apply {
                        // Each LegMode is read inline through its CREATOR with no class name in
                        // front, matching the direct writeToParcel calls in the writer.
                        repeat(size) { add(LegMode.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                FareDisplayData.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSerializable() as Pair<Int, String>,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<PublicTransport?> = arrayOfNulls(size)
        }

        /**
         * firstLegTransportMode goes through writeParcelable, which records its class and can
         * store null. The fare and each leg are written directly, so they have no class name or
         * null marker in the stream.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(firstLegTransportMode, flags)
            parcel.writeSerializable(departDate)
            parcel.writeInt(legModes.size)
            for (legMode in legModes) {
                legMode.writeToParcel(parcel, flags)
            }
            parcel.writeString(tripTimings)
            // A null duration writes only 0, while 3600 writes 1 and then 3600L; the reader reads
            // a long only after a non-zero flag.
            if (tripDurationInSeconds == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(tripDurationInSeconds)
            }
            fare.writeToParcel(parcel, flags)
            // Booleans are stored as ints, 1 for true and 0 for false; the reader treats any
            // non-zero value as true.
            parcel.writeInt(if (hasAlertMessages) 1 else 0)
            parcel.writeInt(if (isAccessible) 1 else 0)
            parcel.writeSerializable(realTimeBadgeAndInfo)
            parcel.writeInt(if (isOnDemand) 1 else 0)
            parcel.writeString(summarizedContentDesc)
            parcel.writeString(extendedContentDesc)
            parcel.writeString(accentColor)
            parcel.writeInt(defaultAccentColor)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * It is open so Cycle can add fields, and its properties are open so Cycle can redeclare them
     * as overrides. It does not override equals, so two plain instances are equal only when they
     * are the same object.
     */
    open class ActiveTransport(
        open val departDate: DateTime?,
        open val transportMode: TransportMode,
        open val modeDescription: String,
        open val tripTimings: String,
        open val tripDurationInSeconds: Long,
        open val contentDesc: String
    ) : TripSummary() {
        /**
         * Passes its six shared values up to the parent constructor and adds a level description
         * and an icon resource.
         */
        class Cycle(
            override val departDate: DateTime?,
            override val transportMode: TransportMode,
            override val modeDescription: String,
            override val tripTimings: String,
            override val tripDurationInSeconds: Long,
            override val contentDesc: String,
            val levelDescription: String,
            @DrawableRes val iconResId: Int
        ) : ActiveTransport(
            departDate,
            transportMode,
            modeDescription,
            tripTimings,
            tripDurationInSeconds,
            contentDesc
        ) {
            /**
             * Gives Cycle its own CREATOR so it is rebuilt with all eight fields. The six shared
             * fields are read in the parent's order, followed by the two Cycle-only fields.
             */
            companion object CREATOR : Parcelable.Creator<Cycle> {
                override fun createFromParcel(parcel: Parcel): Cycle = Cycle(
                    parcel.readSerializable() as DateTime?,
                    parcel.readParcelable(Cycle::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )

                override fun newArray(size: Int): Array<Cycle?> = arrayOfNulls(size)
            }

            /**
             * Repeats the parent's six writes instead of calling super, then appends the two Cycle
             * fields. This sequence must stay in step with Cycle's CREATOR above.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(departDate)
                parcel.writeParcelable(transportMode, flags)
                parcel.writeString(modeDescription)
                parcel.writeString(tripTimings)
                parcel.writeLong(tripDurationInSeconds)
                parcel.writeString(contentDesc)

                parcel.writeString(levelDescription)
                parcel.writeInt(iconResId)
            }

            /**
             * Hand-written value equality over all eight fields, since Cycle is not a data class;
             * any object that is not a Cycle is unequal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Cycle) return false

                if (departDate != other.departDate) return false
                if (transportMode != other.transportMode) return false
                if (modeDescription != other.modeDescription) return false
                if (tripTimings != other.tripTimings) return false
                if (tripDurationInSeconds != other.tripDurationInSeconds) return false
                if (contentDesc != other.contentDesc) return false
                if (levelDescription != other.levelDescription) return false
                if (iconResId != other.iconResId) return false

                return true
            }

            /**
             * Combines the same eight fields as equals using the multiply-by-31 scheme, so equal
             * Cycles hash alike. A null departDate starts the result at 0.
             */
            override fun hashCode(): Int {
                var result = departDate?.hashCode() ?: 0
                result = result * 31 + transportMode.hashCode()
                result = result * 31 + modeDescription.hashCode()
                result = result * 31 + tripTimings.hashCode()
                result = result * 31 + tripDurationInSeconds.hashCode()
                result = result * 31 + contentDesc.hashCode()
                result = result * 31 + levelDescription.hashCode()
                return result * 31 + iconResId.hashCode()
            }

            /**
             * Labels transportMode as mode and iconResId as icon, so the output keys differ from
             * the property names.
             */
            override fun toString(): String {
                return "Cycle(" +
                    "departDate=$departDate, " +
                    "mode=$transportMode, " +
                    "modeDescription=$modeDescription, " +
                    "tripTimings=$tripTimings, " +
                    "tripDurationInSeconds=$tripDurationInSeconds, " +
                    "contentDesc=$contentDesc, " +
                    "levelDescription=$levelDescription, " +
                    "icon=$iconResId" +
                    ")"
            }
        }

        /**
         * Always builds a plain ActiveTransport from six fields. transportMode must be present, so
         * a null there throws a NullPointerException.
         */
        companion object CREATOR : Parcelable.Creator<ActiveTransport> {
            override fun createFromParcel(parcel: Parcel): ActiveTransport = ActiveTransport(
                parcel.readSerializable() as DateTime?,
                parcel.readParcelable(ActiveTransport::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ActiveTransport?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(departDate)
            parcel.writeParcelable(transportMode, flags)
            parcel.writeString(modeDescription)
            parcel.writeString(tripTimings)
            parcel.writeLong(tripDurationInSeconds)
            parcel.writeString(contentDesc)
        }

        /**
         * Because this is final, Cycle inherits it and also reports 0.
         */
        final override fun describeContents(): Int = 0
    }

    /**
     * operatorDrawableResId and tripDurationInSeconds are nullable primitives, so each is
     * parcelled behind its own presence flag. operatorId, a nullable String, goes through
     * writeString, which can store null without a flag.
     */
    data class BookableOperator(
        val operatorId: String?,
        val operatorName: String,
        @DrawableRes val operatorDrawableResId: Int?,
        val faresInfo: ArrayList<Trip.Fare>,
        val bookingLink: String,
        val tripDurationInSeconds: Long?
    ) : TripSummary() {
        companion object CREATOR : Parcelable.Creator<BookableOperator> {
            /**
             * Reads in writer order. For the last field, takeIf turns a 0 flag into null without
             * consuming a long, while a 1 flag reads the long that follows.
             */
            override fun createFromParcel(parcel: Parcel): BookableOperator {
                return BookableOperator(
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    // The list is stored as its size followed by each element.
                    parcel.readInt().let { size ->
                        ArrayList<Trip.Fare>(size).apply {
                            // Each fare is rebuilt with the Trip.Fare creator that
                            // parcelableCreator supplies, matching the direct writeToParcel of
                            // each fare in the writer.
                            repeat(size) { add(parcelableCreator<Trip.Fare>().createFromParcel(parcel)) }
                        }
                    },
                    parcel.readString()!!,
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() }
                )
            }

            override fun newArray(size: Int): Array<BookableOperator?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(operatorId)
            parcel.writeString(operatorName)
            // A null id writes 0 alone, while an id writes 1 followed by the id, which the reader
            // mirrors with its nested readInt.
            if (operatorDrawableResId != null) {
                parcel.writeInt(1)
                parcel.writeInt(operatorDrawableResId)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(faresInfo.size)
            for (fare in faresInfo) {
                fare.writeToParcel(parcel, flags)
            }
            parcel.writeString(bookingLink)
            // Uses the same flag-then-long layout as PublicTransport, with the branches in the
            // opposite order.
            if (tripDurationInSeconds != null) {
                parcel.writeInt(1)
                parcel.writeLong(tripDurationInSeconds)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Holds one leg's mode and optional route and car details. It is Parcelable but not a
     * TripSummary, and PublicTransport writes its entries inline.
     */
    data class LegMode(
        val transportMode: TransportMode?,
        val legRoute: Trip.LegRoute?,
        val travelInCars: Trip.TravelInCars?,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<LegMode> {
            /**
             * transportMode is read with the class prefix that writeParcelable added. legRoute and
             * travelInCars each read a flag first and build their object only when the flag says
             * it is present.
             */
            override fun createFromParcel(parcel: Parcel): LegMode {
                return LegMode(
                    parcel.readParcelable(LegMode::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcelableCreator<Trip.LegRoute>().createFromParcel(parcel),
                    if (parcel.readInt() != 0) parcelableCreator<Trip.TravelInCars>().createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<LegMode?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * Writes transportMode, then the route flag and route, then the car flag and cars; the
         * creator reads this same sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(transportMode, flags)
            if (legRoute == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                legRoute.writeToParcel(parcel, flags)
            }
            if (travelInCars == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                travelInCars.writeToParcel(parcel, flags)
            }
        }
    }
}
