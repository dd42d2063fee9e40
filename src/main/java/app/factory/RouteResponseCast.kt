/*
 * Casts an untyped value to RouteResponse?; null stays null and other types throw
 * ClassCastException.
 */
package app.factory

import au.com.calvelix.travel.application.data.api.transportnswinfo.models.RouteResponse

object RouteResponseCast : (Any?) -> RouteResponse? {
    override fun invoke(p1: Any?): RouteResponse? {
        return p1 as RouteResponse?
    }
}
