/*
 * Holds one hub's name, which may be null, with its polygon type and nested coordinate lists of
 * doubles.
 */
package au.com.lansaria.ondemand.domain.model.servicearea

data class OnDemandHubPolygon(
    val hubName: String?,
    val coordinates: List<List<List<Double>>>,
    val type: String,
)
