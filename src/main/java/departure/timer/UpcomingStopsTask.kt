/*
 * Works out which stops to list for a departure. When the vehicle lies within 500 m of the route
 * and the route does not come back near itself, stops and then the vehicle are spliced into the
 * route by nearest point, and the stops placed before the vehicle are returned. Otherwise it falls
 * back to stops whose effective end time is missing or not after now.
 */
package departure.timer

import app.datetime.TimeFormatter
import app.location4.Location2
import java.util.concurrent.Callable
import kotlin.math.abs

class UpcomingStopsTask(
  val galreTorDetails: GalreTorDetails,
  val dateUtils: TimeFormatter
) : Callable<List<Location2>> {

  override fun call(): List<Location2> {
    val originVehiclePosition = galreTorDetails.vehiclePosition()
    val originPositions = galreTorDetails.info

    if (originVehiclePosition != null) {
      val nearestVehiclePosition = galreTorDetails.routePositions().nearestPosition(originVehiclePosition)
      if (nearestVehiclePosition != null &&
        originVehiclePosition.distanceMeters(nearestVehiclePosition) < 500 &&
        galreTorDetails.routePositions().isNotEmpty()
      ) {
        // true when the route passes within 100 m of a point more than 10 positions away
        val routeLoops = galreTorDetails.routePositions().any { routePosition ->
          val route = galreTorDetails.routePositions().asSequence()
          route.drop(route.indexOf(routePosition) + 1)
            .map { Pair(it, it.distanceMeters(routePosition)) }
            .filter(NearbyPredicate)
            .map(FirstOfPairMapper)
            .any {
              // Indices come from indexOf, so each is the position of the first equal entry; e.g.
              // points at indices 3 and 20 lying within 100 m differ by 17, which counts as a
              // loop.
              abs(
                galreTorDetails.routePositions().indexOf(routePosition) -
                  galreTorDetails.routePositions().indexOf(it)
              ) > 10
            }
        }
        if (!routeLoops) {
          val route = galreTorDetails.routePositions()
          if (originPositions == null) {
            return emptyList()
          }
          val stopPositions = originPositions.allLocations.mapNotNull {
            it.coord?.let { coord ->
              RoutePosition(
                coord.latitude,
                coord.longitude,
                RoutePosition.RoutePositionType.STOP,
                it.id
              )
            }
          }
          val vehiclePosition = galreTorDetails.vehiclePosition() ?: return emptyList()
          // Each stop goes after its nearest route point, then the vehicle goes after its nearest
          // point in the list that already holds the stops, so a stop can be the vehicle's nearest
          // point.
          val routePositions = stopPositions.fold(route) { list, pos ->
            list.insertAfterNearest(pos)
          }.insertAfterNearest(vehiclePosition)

          val position = routePositions.indexOfLast { it.type == RoutePosition.RoutePositionType.VEHICLE }
          val upcomingStopPositions = if (position < 0) {
            emptyList()
          } else {
            routePositions
              .take(position)
              .filter { it.type == RoutePosition.RoutePositionType.STOP }
          }
          // Maps back to the original location objects in merged route order by id; locations
          // without coordinates never reach this list.
          return upcomingStopPositions.mapNotNull { pos -> originPositions.allLocations.find { it.id == pos.id } }
        }
      }
    }

    // A null effective end makes the comparison non-true, so such locations are kept.
    val now = TimeFormatter.nowInSydney()
    return originPositions?.allLocations
      ?.filter { it.timing.effectiveEnd?.isAfter(now) != true }
      ?: emptyList()
  }
}
