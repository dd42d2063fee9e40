/*
 * Gson reads a JSON error object into this class, mapping each capitalised key, such as
 * "TransactionId", to a camel-case property.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

/**
 * The error time stays a plain string, with no date parsing here.
 */
data class ErrorDetails(
    @SerializedName("TransactionId")
    val transactionId: String,
    @SerializedName("ErrorDateTime")
    val errorDateTime: String,
    @SerializedName("Message")
    val message: String,
    @SerializedName("RequestedUrl")
    val requestedUrl: String,
    @SerializedName("RequestedMethod")
    val requestedMethod: String
)
