/*
 * Domain value holding the token string that a create response maps into.
 */
package au.com.calvelix.travel.application.data.api.lantero.model.ctp

data class CTPTravelToken(
    val travelToke: String,
)
