/*
 * Gson model for a response whose body carries a single nonce string.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import com.google.gson.annotations.SerializedName

data class V2NonceResponse(
    @SerializedName("nonce") val nonce: String
)
