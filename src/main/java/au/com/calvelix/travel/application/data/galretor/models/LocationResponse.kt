/*
 * Holds one location record deserialized from a journey response by Gson and turns it into the
 * app's Location2 domain model through mapToDomain. Any field may be null because the JSON may
 * omit it. The nested Parent supplies a fallback name, and the nested Properties reduces the
 * realtime status list to a skipped flag.
 */
package au.com.calvelix.travel.application.data.galretor.models

import com.google.gson.annotations.SerializedName
import app.datetime.SydneyTime.toSydneyTime
import app.landedor.RoutePointType
import app.location4.Location2
import app.cyrarix.Occupancy
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import org.joda.time.DateTime

/**
 * Gson fills each field from the JSON key named in its SerializedName annotation.
 */
data class LocationResponse(
	@SerializedName("coord")
	val coord: List<Double>?,

	@SerializedName("id")
	val id: String?,

	@SerializedName("name")
	val name: String?,

	@SerializedName("disassembledName")
	val disassembledName: String?,

	@SerializedName("buildingName")
	val buildingName: String?,

	@SerializedName("streetName")
	val streetName: String?,

	@SerializedName("suburb")
	val suburb: String?,

	@SerializedName("modes")
	val modes: List<Int>?,

	@SerializedName("occupancy")
	val occupancy: String?,

	@SerializedName("isHistoricalOccupancy")
	val isHistoricalOccupancy: Boolean?,

	@SerializedName("parent")
	val parent: Parent?,

	@SerializedName("properties")
	val properties: Properties?,

	@SerializedName("parentId")
	val parentId: String?,

	@SerializedName("platform")
	val platform: String?,

	@SerializedName("type")
	val type: String?,

	@SerializedName("isAccessible")
	val isAccessible: Boolean?,

	@SerializedName("departureTimePlanned")
	val departureTimePlanned: String?,

	@SerializedName("departureTimeEstimated")
	val departureTimeEstimated: String?,

	@SerializedName("arrivalTimePlanned")
	val arrivalTimePlanned: String?,

	@SerializedName("arrivalTimeEstimated")
	val arrivalTimeEstimated: String?
) {
	/**
	 * The short name falls back to the parent's disassembledName, and fullName takes the raw name.
	 * A missing accessibility or historical-occupancy flag becomes false. For coordinates, a list
	 * with one entry makes the index access throw, so the result is null, while a list with three
	 * entries uses only the first two.
	 */
	fun mapToDomain(): Location2 {
		// Times are parsed with DateTime.parse outside runCatching, so a malformed time string
		// throws out of this method; a null string only leaves that time null. Type is always
		// OTHER and isRealTimeDisabled always false. Occupancy matching is case-sensitive, and null
		// or any other text gives UNKNOWN.
		return Location2(
			name = disassembledName ?: parent?.disassembledName,
			departureTimePlanned = departureTimePlanned?.let { DateTime.parse(it).toSydneyTime() },
			departureTimeEstimated = departureTimeEstimated?.let { DateTime.parse(it).toSydneyTime() },
			arrivalTimePlanned = arrivalTimePlanned?.let { DateTime.parse(it).toSydneyTime() },
			arrivalTimeEstimated = arrivalTimeEstimated?.let { DateTime.parse(it).toSydneyTime() },
			platform = platform,
			isAccessible = isAccessible ?: false,
			locationType = RoutePointType.OTHER,
			// A malformed coordinate list yields no coordinate
			coord = runCatching { coord?.let { GeoCoordinate(it[0], it[1]) } }.getOrNull(),
			isRealTimeDisabled = false,
			occupancy = when (occupancy) {
				"low" -> Occupancy.MANY_SEATS
				"medium" -> Occupancy.FEW_SEATS
				"full" -> Occupancy.STANDING_ROOM_ONLY
				else -> Occupancy.UNKNOWN
			},
			isHistoricalOccupancy = isHistoricalOccupancy ?: false,
			id = id,
			parentId = parentId,
			isSkipped = properties?.mapRealtimeStatus() ?: false,
			suburb = suburb,
			fullName = name
		)
	}



	/**
	 * Parents can nest to any depth, but mapToDomain reads only disassembledName from the direct
	 * parent.
	 */
	data class Parent(

		@SerializedName("disassembledName")
		val disassembledName: String?,

		@SerializedName("id")
		val id: String?,

		@SerializedName("name")
		val name: String?,

		@SerializedName("type")
		val type: String?,

		@SerializedName("parent")
		val parent: Parent?
	)

	data class Properties(

		@SerializedName("realtimeStatus")
		val realtimeStatus: List<String>?
	) {
		/**
		 * Returns true when any status exactly equals one of the three constants, so ["MONITORED",
		 * "TRIP_CANCELLED"] gives true. A null or empty list gives false.
		 */
		fun mapRealtimeStatus() = realtimeStatus?.any { status -> status in setOf(
			NO_CALL_AT_STOP, ARRIVAL_CANCELLED, TRIP_CANCELLED
		) } ?: false

		/**
		 * These are the exact, case-sensitive strings that mapRealtimeStatus treats as a skipped
		 * stop.
		 */
		companion object {
			const val NO_CALL_AT_STOP = "NO_CALL_AT_STOP"
			const val ARRIVAL_CANCELLED = "ARRIVAL_CANCELLED"
			const val TRIP_CANCELLED = "TRIP_CANCELLED"
		}
	}
}
