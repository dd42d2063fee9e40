/*
 * Maps origin and destination to 1 and OTHER to 0; the when has no else, so a new constant must be
 * handled here before it compiles.
 */
package app.galretor

import app.landedor.RoutePointType

fun RoutePointType.originOrDestinationFlag(): Int = when (this) {
    RoutePointType.ORIGIN, RoutePointType.DESTINATION -> 1
    RoutePointType.OTHER -> 0
}
