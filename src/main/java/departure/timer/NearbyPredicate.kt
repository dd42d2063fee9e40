/*
 * Accepts a position-number pair only when the number is below 100.
 */
package departure.timer

object NearbyPredicate : (Pair<RoutePosition, Int>) -> Boolean {
  override fun invoke(p1: Pair<RoutePosition, Int>): Boolean {
    return p1.second < 100
  }
}
