package app.billing

import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse
import au.com.calvelix.travel.application.domain.models.CreditCard
import java.math.BigDecimal

class PaymentTokenFunction<T, R>(private val billingManager: BillingManager,
                                 private val creditCard: CreditCard,
                                 private val amount: BigDecimal,
                                 private val saveCard: Boolean) : uc.f<PaymentTokenResponse, rc.g<Any>> {

    override fun apply(response: PaymentTokenResponse): rc.g<Any> {

        // Cache the response for later calls.
        billingManager.tokenCache.paymentTokenResponse = response

        // The response received here, not the cached one, is handed to the charge.
        return rc.g.i(CreditCardPaymentCallable(billingManager, creditCard, amount, response, saveCard))
            .o(Ic.a_2.b)
    }
}
