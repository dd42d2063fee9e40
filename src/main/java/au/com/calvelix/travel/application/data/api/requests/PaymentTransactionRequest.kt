/*
 * Gson body recording a payment: an optional card id, the amount in whole cents, the merchant
 * receipt text, and the provider's response nested under PaymentProviderResponse.
 */
package au.com.calvelix.travel.application.data.api.requests

import com.google.gson.annotations.SerializedName
import au.com.calvelix.travel.application.data.api.reponses.PaymentProviderResponse

data class PaymentTransactionRequest(
    @SerializedName("SmartcardId")
    val smartcardId: Long?,
    @SerializedName("AmountInCents")
    val amountInCents: Int,
    @SerializedName("MerchantReceipt")
    val merchantReceipt: String,
    @SerializedName("PaymentProviderResponse")
    val providerResponse: PaymentProviderResponse
)
