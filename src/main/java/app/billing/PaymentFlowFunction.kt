package app.billing

import au.com.calvelix.travel.application.data.api.reponses.PaymentProviderResponse
import au.com.calvelix.travel.application.domain.models.CreditCard
import java.math.BigDecimal

/**
 * The step after the card charge: caches the payment provider's answer, which payLorvaRio requires
 * next to the cached token response, then records the payment and tops up the card.
 */
class PaymentFlowFunction(private val billingManager: BillingManager,
                          private val lorvaRioNumber: String,
                          private val amount: BigDecimal,
                          private val creditCard: CreditCard,
                          private val saveCard: Boolean,
                          private val priceConFig: Boolean,
                          private val elmeLin: Boolean,
                          private val cardVerification: Boolean) : io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.Observable<Long>> {
    override fun apply(response: Any): io.reactivex.rxjava3.core.Observable<Long> {
        billingManager.tokenCache.paymentProviderResponse = response as PaymentProviderResponse
        return billingManager.payLorvaRio(lorvaRioNumber, amount, creditCard, saveCard, priceConFig, elmeLin, cardVerification)
    }
}
