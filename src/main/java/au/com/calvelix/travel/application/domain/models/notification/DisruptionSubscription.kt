/*
 * Describes a user's disruption subscription: transport mode, time, days of week, route,
 * departure, destination, timestamp and sequence number. It can be serialized by Gson under the
 * SerializedName keys, and by Parcel through a hand-written layout. The mode is stored as a raw
 * integer code; the transportMode property and the companion's fromCode/toCode convert between
 * codes and TransportMode. In the parcel layout, each nullable list or leg element is preceded by
 * a 1/0 presence flag, so the Parcel constructor must read the fields in the same order
 * writeToParcel writes them.
 */
package au.com.calvelix.travel.application.domain.models.notification

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip.LegRoute as Route
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class DisruptionSubscription(
	@SerializedName("transportMode")
	private var transportModeCode: Int = 0,
	@SerializedName("time")
	var time: Int = 0,
	@SerializedName("daysOfWeek")
	var daysOfWeek: List<DayOfWeek>? = null,
	@SerializedName("route")
	var route: Route? = null,
	@SerializedName("departure")
	var departure: Trip.LegElement? = null,
	@SerializedName("destination")
	var destination: Trip.LegElement? = null,
	@SerializedName("timestamp")
	var timestamp: Long = 0,
	@SerializedName("seqNo")
	var seqNo: Int = 0,
) : Parcelable {
	/**
	 * Recomputed on every access. An unmapped code such as 6 yields UNKNOWN, and toCode(UNKNOWN)
	 * gives -1, so the original code cannot be recovered from this property.
	 */
	val transportMode: TransportMode
		get() = fromCode(transportModeCode)

	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readInt(),
		if (parcel.readInt() != 0) {
			mutableListOf<DayOfWeek>().apply {
				repeat(parcel.readInt()) {
					add(DayOfWeek.valueOf(parcel.readString()!!))
				}
			}
		} else {
			null
		},
		parcel.readParcelable(DisruptionSubscription::class.java.classLoader),
		if (parcel.readInt() != 0) {
			// Leg elements are written with writeToParcel and no class name, so they are rebuilt
			// directly through the generated creator once the presence flag is 1.
			parcelableCreator<Trip.LegElement>().createFromParcel(parcel)
		} else {
			null
		},
		if (parcel.readInt() != 0) {
			parcelableCreator<Trip.LegElement>().createFromParcel(parcel)
		} else {
			null
		},
		parcel.readLong(),
		parcel.readInt()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(transportModeCode)
		parcel.writeInt(time)

		// An empty list writes 1 followed by size 0, so an empty list and null stay distinct after
		// unparceling.
		daysOfWeek?.let {
			parcel.writeInt(1)
			parcel.writeInt(it.size)
			it.forEach { day ->
				parcel.writeString(day.name)
			}
		} ?: parcel.writeInt(0)

		parcel.writeParcelable(route, flags)
		// The flag is written before the element's own fields, matching the read side, which
		// checks the flag before calling createFromParcel.
		this.departure?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, flags)
		} ?: parcel.writeInt(0)
		this.destination?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, flags)
		} ?: parcel.writeInt(0)
		parcel.writeLong(timestamp)
		parcel.writeInt(seqNo)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Compares the same eight constructor properties the data class uses for hashCode, so equal
	 * objects keep equal hash codes.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DisruptionSubscription) return false

		if (transportModeCode != other.transportModeCode) return false
		if (time != other.time) return false
		if (daysOfWeek != other.daysOfWeek) return false
		if (route != other.route) return false
		if (departure != other.departure) return false
		if (destination != other.destination) return false
		if (timestamp != other.timestamp) return false
		return seqNo == other.seqNo
	}

	// The serialized field is named "transportMode", so the text uses that name for the raw code.
	override fun toString(): String {
		return "DisruptionSubscription(transportMode=$transportModeCode, time=$time, daysOfWeek=$daysOfWeek, " +
			"route=$route, departure=$departure, destination=$destination, timestamp=$timestamp, seqNo=$seqNo)"
	}

	companion object {
		/**
		 * JvmField exposes CREATOR as a static field, which is how Android finds the creator when
		 * it unparcels this class.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<DisruptionSubscription> = object : Parcelable.Creator<DisruptionSubscription> {
			override fun createFromParcel(parcel: Parcel): DisruptionSubscription {
				return DisruptionSubscription(parcel)
			}

			override fun newArray(size: Int): Array<DisruptionSubscription?> {
				return arrayOfNulls(size)
			}
		}

		// Unmapped codes fall back to UNKNOWN.
		fun fromCode(
			code: Int,
		): TransportMode = when (code) {
			// Codes are not contiguous: for example 6, 11 and 22 are absent and map to UNKNOWN.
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

		// Null or unmapped modes give -1.
		fun toCode(transportMode: TransportMode?) = when (transportMode) {
			// This is the inverse of fromCode for all 24 mapped modes. UNKNOWN gives -1, which
			// fromCode maps back to UNKNOWN.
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
