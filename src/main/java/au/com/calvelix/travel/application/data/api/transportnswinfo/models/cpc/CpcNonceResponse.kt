package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import com.google.gson.annotations.SerializedName

/**
 * Data model class for the CPC nonce.
 *
 * The nonce response only contains one field: `repositoryNonce`.
 */
data class CpcNonceResponse(
  @SerializedName("repositoryNonce") val repositoryNonce: String,
)
