/*
 * Carries the single closure reason string nested inside an account closure request.
 */
package au.com.calvelix.travel.application.data.api.lantero.model.account

data class LansaRiaAccountClosureRequestDetails(
    val accountClosureReason: String,
)
