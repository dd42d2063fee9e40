/*
 * Charges a card through the billing manager's gateway with a given token response.
 * PaymentTokenFunction builds it on the io scheduler right after caching that token.
 */
package app.billing

import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse
import au.com.calvelix.travel.application.domain.models.CreditCard
import java.math.BigDecimal
import java.util.concurrent.Callable

class CreditCardPaymentCallable(private val billingManager: BillingManager,
                                private val creditCard: CreditCard,
                                private val amount: BigDecimal,
                                private val paymentTokenResponse: PaymentTokenResponse,
                                private val confirmed: Boolean) : Callable<Any> {

    /**
     * The confirmed argument receives PaymentTokenFunction's saveCard value.
     */
    override fun call() = billingManager.billingRepo.charge(creditCard, amount, paymentTokenResponse, confirmed)
}
