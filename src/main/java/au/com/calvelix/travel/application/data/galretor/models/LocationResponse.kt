package au.com.calvelix.travel.application.data.galretor.models

import C9.b_2
import app.datetime.SydneyTime
import app.landedor.RoutePointType
import app.location4.Location2
import app.cyrarix.Occupancy
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import org.joda.time.DateTime

data class LocationResponse(
	@b_2("coord")
	val coord: List<Double>?,

	@b_2("id")
	val id: String?,

	@b_2("name")
	val name: String?,

	@b_2("disassembledName")
	val disassembledName: String?,

	@b_2("buildingName")
	val buildingName: String?,

	@b_2("streetName")
	val streetName: String?,

	@b_2("suburb")
	val suburb: String?,

	@b_2("modes")
	val modes: List<Int>?,

	@b_2("occupancy")
	val occupancy: String?,

	@b_2("isHistoricalOccupancy")
	val isHistoricalOccupancy: Boolean?,

	@b_2("parent")
	val parent: Parent?,

	@b_2("properties")
	val properties: Properties?,

	@b_2("parentId")
	val parentId: String?,

	@b_2("platform")
	val platform: String?,

	@b_2("type")
	val type: String?,

	@b_2("isAccessible")
	val isAccessible: Boolean?,

	@b_2("departureTimePlanned")
	val departureTimePlanned: String?,

	@b_2("departureTimeEstimated")
	val departureTimeEstimated: String?,

	@b_2("arrivalTimePlanned")
	val arrivalTimePlanned: String?,

	@b_2("arrivalTimeEstimated")
	val arrivalTimeEstimated: String?
) {
	fun mapToDomain(): Location2 {
		// Times are parsed with DateTime.parse outside runCatching, so a malformed time string
		// throws out of this method; a null string only leaves that time null. Type is always
		// OTHER and isTransportOrigin always false. Occupancy matching is case-sensitive, and null
		// or any other text gives UNKNOWN.
		return Location2(
			disassembledName = disassembledName ?: parent?.disassembledName,
			departureTime = departureTimePlanned?.let { SydneyTime.toSydneyTime(DateTime.parse(it)) },
			departureTimeEstimated = departureTimeEstimated?.let { SydneyTime.toSydneyTime(DateTime.parse(it)) },
			arrivalTime = arrivalTimePlanned?.let { SydneyTime.toSydneyTime(DateTime.parse(it)) },
			arrivalTimeEstimated = arrivalTimeEstimated?.let { SydneyTime.toSydneyTime(DateTime.parse(it)) },
			platform = platform,
			isWheelchairAccessible = isAccessible ?: false,
			type = RoutePointType.OTHER,
			// A malformed coordinate list yields no coordinate
			coordinate = runCatching { coord?.let { GeoCoordinate(it[0], it[1]) } }.getOrNull(),
			isTransportOrigin = false,
			occupancy = when (occupancy) {
				"low" -> Occupancy.MANY_SEATS
				"medium" -> Occupancy.FEW_SEATS
				"full" -> Occupancy.STANDING_ROOM_ONLY
				else -> Occupancy.UNKNOWN
			},
			isOccupancyHistorical = isHistoricalOccupancy ?: false,
			id = id,
			parentRouteStopPlaceId = parentId,
			isServiceUpdate = properties?.mapRealtimeStatus() ?: false,
			locality = suburb,
			name = name
		)
	}



	/**
	 * Parents can nest, but mapToDomain reads only the direct parent's disassembledName, and only
	 * when the location's own is null.
	 */
	data class Parent(

		@b_2("disassembledName")
		val disassembledName: String?,

		@b_2("id")
		val id: String?,

		@b_2("name")
		val name: String?,

		@b_2("type")
		val type: String?,

		@b_2("parent")
		val parent: Parent?
	)

	data class Properties(

		@b_2("realtimeStatus")
		val realtimeStatus: List<String>?
	) {
		/**
		 * True when any status is one of the three constants below; a null or empty list gives
		 * false.
		 */
		fun mapRealtimeStatus() = realtimeStatus?.any { status -> status in setOf(
			NO_CALL_AT_STOP, ARRIVAL_CANCELLED, TRIP_CANCELLED
		) } ?: false

		companion object {
			const val NO_CALL_AT_STOP = "NO_CALL_AT_STOP"
			const val ARRIVAL_CANCELLED = "ARRIVAL_CANCELLED"
			const val TRIP_CANCELLED = "TRIP_CANCELLED"
		}
	}
}
