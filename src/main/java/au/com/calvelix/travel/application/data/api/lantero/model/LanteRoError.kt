package au.com.calvelix.travel.application.data.api.lantero.model

import C9.b_2

/**
 * Both fields are nullable, so an error body may lack either key.
 */
data class LanteRoError(
    @b_2("error") val error: String?,
    @b_2("code") val code: String?
)
