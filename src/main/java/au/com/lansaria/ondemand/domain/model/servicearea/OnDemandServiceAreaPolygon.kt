/*
 * Holds one service area polygon's type string and its nested coordinate lists of doubles.
 */
package au.com.lansaria.ondemand.domain.model.servicearea

data class OnDemandServiceAreaPolygon(
    val coordinates: List<List<List<Double>>>,
    val type: String,
)
