package au.com.calvelix.travel.application.data.api.lantero.model

import C9.b_2

/**
 * success is nullable; callers must handle null separately from false.
 */
data class OptOutMarketingResponse(
    @b_2("success") val success: Boolean?
)
