/*
 * Holds one stop on a route, with planned and estimated departure and arrival times, and picks
 * which of those pairs applies through timing.
 */
package app.location4

import app.landedor.RoutePointType
import app.cyrarix.Occupancy
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import org.joda.time.DateTime

data class Location(
  val id: String?,
  val parentId: String?,
  val name: String?,
  val fullName: String?,
  val departureTimePlanned: DateTime?,
  val departureTimeEstimated: DateTime?,
  val arrivalTimePlanned: DateTime?,
  val arrivalTimeEstimated: DateTime?,
  val platform: String?,
  val isAccessible: Boolean,
  val locationType: RoutePointType,
  val coord: GeoCoordinate?,
  val suburb: String?,
  val isRealTimeDisabled: Boolean,
  val occupancy: Occupancy,
  val isHistoricalOccupancy: Boolean,
  val isSkipped: Boolean
) {
  /**
   * Departure times apply unless this is the destination or no planned departure exists, so a
   * destination reports arrival times even when departures are set.
   */
  val timing: Timing
    get() = if (locationType != RoutePointType.DESTINATION && departureTimePlanned != null) {
      Timing(departureTimePlanned, departureTimeEstimated)
    } else {
      Timing(arrivalTimePlanned, arrivalTimeEstimated)
    }

  data class Timing(val planned: DateTime?, val estimated: DateTime?) {
    /**
     * Estimated time when known, otherwise planned; both null gives null.
     */
    val effectiveEnd: DateTime? = estimated ?: planned
  }
}
