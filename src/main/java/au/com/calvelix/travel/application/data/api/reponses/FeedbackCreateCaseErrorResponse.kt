package au.com.calvelix.travel.application.data.api.reponses

import C9.b_2

/**
 * Wraps exactly one ErrorDetails and carries no other fields.
 */
data class FeedbackCreateCaseErrorResponse(
    @b_2("ErrorDetails")
    val errorDetails: ErrorDetails
)
