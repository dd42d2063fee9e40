/*
 * Returns the position from a position-and-number pair, discarding the number.
 */
package departure.timer

object FirstOfPairMapper : (Pair<RoutePosition, Int>) -> RoutePosition {
  override fun invoke(p1: Pair<RoutePosition, Int>): RoutePosition {
    return p1.first
  }
}
