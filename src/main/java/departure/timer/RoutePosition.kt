/*
 * A route point with coordinates, a kind (plain, stop or vehicle) and an optional id.
 */
package departure.timer

import androidx.annotation.VisibleForTesting

@VisibleForTesting
data class RoutePosition(
  val latitude: Double,
  val longitude: Double,
  val type: RoutePositionType = RoutePositionType.NONE,
  val id: String? = null
) {
  enum class RoutePositionType {
    NONE, STOP, VEHICLE
  }
}
