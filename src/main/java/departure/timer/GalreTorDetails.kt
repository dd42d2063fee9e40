/*
 * Holds a departure's info, its route coordinates split into before, during and after segments,
 * and optional vehicle data.
 */
package departure.timer

import app.landedor.GalreTorInfo
import au.com.lansaria.core.platform.domain.model.GeoCoordinate

data class GalreTorDetails(
  val info: GalreTorInfo? = null,
  val beforeCoords: List<GeoCoordinate>? = null,
  val duringCoords: List<GeoCoordinate>? = null,
  val afterCoords: List<GeoCoordinate>? = null,
  val vehicle: Vehicle? = null
) {
  data class Vehicle(
    val position: GeoCoordinate?,
    val bearing: Float?,
    val speed: Double?,
    val airCondition: Boolean
  )

  /**
   * Joins the segments in before, during, after order, treating a null segment as empty.
   */
  fun allCoords(): List<GeoCoordinate> {
    return (beforeCoords ?: emptyList()) + (duringCoords ?: emptyList()) + (afterCoords ?: emptyList())
  }
}
