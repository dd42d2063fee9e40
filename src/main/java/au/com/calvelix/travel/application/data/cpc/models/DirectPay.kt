/*
 * Gson model pairing nonce, public key hash, version and timestamp strings with the nested
 * payments object, under keys matching property names.
 */
package au.com.calvelix.travel.application.data.cpc.models

import com.google.gson.annotations.SerializedName

data class DirectPay(@SerializedName("nonce") val nonce: String,
                     @SerializedName("publicKeyHash") val publicKeyHash: String,
                     @SerializedName("ver") val ver: String,
                     @SerializedName("timestamp") val timestamp: String,
                     @SerializedName("payments") val payments: DirectPayPayments)
