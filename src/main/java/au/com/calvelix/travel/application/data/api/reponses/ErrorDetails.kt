package au.com.calvelix.travel.application.data.api.reponses

import C9.b_2

/**
 * All five fields are non-null Strings; errorDateTime stays as text, never parsed here.
 */
data class ErrorDetails(
    @b_2("TransactionId")
    val transactionId: String,
    @b_2("ErrorDateTime")
    val errorDateTime: String,
    @b_2("Message")
    val message: String,
    @b_2("RequestedUrl")
    val requestedUrl: String,
    @b_2("RequestedMethod")
    val requestedMethod: String
)
