/*
 * Holds an account closure request: a free-text description plus a nested details object that
 * carries the closure reason.
 */
package au.com.calvelix.travel.application.data.api.lantero.model.account

data class LansaRiaAccountClosureRequest(
    val description: String,
    val details: LansaRiaAccountClosureRequestDetails,
)
