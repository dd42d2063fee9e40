/*
 * Approximates distances between route points and splices a point into a route right after its
 * nearest existing point, building route points from departure details.
 */
package departure.timer

import androidx.annotation.VisibleForTesting
import kotlin.math.sqrt

@VisibleForTesting
fun List<RoutePosition>.insertAfterNearest(routePosition: RoutePosition): List<RoutePosition> {
  val nearestRoutePosition = this.nearestPosition(routePosition)
  return if (nearestRoutePosition == null) {
    listOf(routePosition) + this
  } else {
    // Inserts directly after the first index equal to the nearest point, so equal duplicates
    // further on are not used; an empty list yields just the new point.
    take(indexOf(nearestRoutePosition) + 1) + listOf(routePosition) + subList(
      indexOf(nearestRoutePosition) + 1, size
    )
  }
}

fun GalreTorDetails.routePositions(): List<RoutePosition> {
  return allCoords().map { RoutePosition(it.latitude, it.longitude) }
}

fun GalreTorDetails.vehiclePosition(): RoutePosition? {
  return vehicle?.position?.let {
    RoutePosition(
      it.latitude,
      it.longitude,
      RoutePosition.RoutePositionType.VEHICLE
    )
  }
}

@VisibleForTesting
fun List<RoutePosition>.nearestPosition(position: RoutePosition) =
  map { Pair(it, position.distanceMeters(it)) }.minByOrNull { it.second }?.first

fun RoutePosition.distanceMeters(position: RoutePosition): Int {
  val latitudeMiles = (latitude - position.latitude) * 69.1
  val longitudeMiles = (longitude - position.longitude) * 53.0
  // Flat approximation with fixed miles-per-degree scales, converted to metres and truncated, e.g.
  // 0.001° of latitude gives 0.0691 miles, about 111 m.
  return (sqrt(longitudeMiles * longitudeMiles + latitudeMiles * latitudeMiles) * 1.609344 * 1000).toInt()
}
