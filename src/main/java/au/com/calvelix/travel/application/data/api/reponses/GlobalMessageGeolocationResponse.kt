/*
 * Holds a point and a radius; in constructor order, longitude comes before latitude.
 */
package au.com.calvelix.travel.application.data.api.reponses

open class GlobalMessageGeolocationResponse(
    val longitude: Double,
    val latitude: Double,
    val radius: Float
)
