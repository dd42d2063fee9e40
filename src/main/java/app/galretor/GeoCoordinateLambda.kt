/*
 * Wraps a coordinate callback as a function object; invoke passes each coordinate straight through
 * to it.
 */
package app.galretor

import au.com.lansaria.core.platform.domain.model.GeoCoordinate

class GeoCoordinateLambda(
    val callback: (GeoCoordinate) -> Unit,
) : (GeoCoordinate) -> Unit {
    override fun invoke(coordinate: GeoCoordinate) {
        callback.invoke(coordinate)
    }
}
