/*
 * Casts an untyped value to GeoObjectResponse?, returning null for null and throwing
 * ClassCastException for other types.
 */
package app.factory

import au.com.calvelix.travel.application.data.api.transportnswinfo.models.GeoObjectResponse

object GeoObjectResponseCast : (Any?) -> GeoObjectResponse? {
    override fun invoke(p1: Any?): GeoObjectResponse? {
        return p1 as GeoObjectResponse?
    }
}
