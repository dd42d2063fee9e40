/*
 * Immutable value holder carrying a single case number string.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

data class LansaRiaAccountClosureCaseDetails(
    val caseNumber: String
)
