package au.com.calvelix.travel.application.data.api.reponses

import C9.b_2

/**
 * errorMessage is a non-null String, but data may be null, so callers must check it.
 */
data class FeedbackCreateCaseWithReCaptchaTokenErrorResponse(
    @b_2("errorMessage")
    val errorMessage: String,
    @b_2("data")
    val data: ErrorData?
)
