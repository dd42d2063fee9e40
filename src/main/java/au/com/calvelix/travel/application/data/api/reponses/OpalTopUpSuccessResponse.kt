/*
 * Gson maps the SmartcardId and OrderId JSON fields onto serialNumber and receiptNumber.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class OpalTopUpSuccessResponse(
    @SerializedName("SmartcardId")
    val serialNumber: Long,
    @SerializedName("OrderId")
    val receiptNumber: Long
)
