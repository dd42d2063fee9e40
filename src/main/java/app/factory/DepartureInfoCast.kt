/*
 * Casts an untyped value to DepartureInfoResponse?, passing null through and throwing
 * ClassCastException on other types.
 */
package app.factory

import au.com.calvelix.travel.application.data.galretor.models.DepartureInfoResponse

object DepartureInfoCast : (Any?) -> DepartureInfoResponse? {
    override fun invoke(p1: Any?): DepartureInfoResponse? {
        return p1 as DepartureInfoResponse?
    }
}
