/*
 * Mutable holder for a token response and a provider response, both starting null and set
 * separately.
 */
package app.billing

import au.com.calvelix.travel.application.data.api.reponses.PaymentProviderResponse
import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse

data class TokenState(
    var paymentTokenResponse: PaymentTokenResponse? = null,
    var paymentProviderResponse: PaymentProviderResponse? = null,
)
