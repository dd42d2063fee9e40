/*
 * Defers one getPaymentToken call. call() reads billingRepo from the owner when it runs and
 * returns its PaymentTokenResponse unchanged. That is the type CardAuthorizationTask and
 * CardPaymentTask take as input.
 */
package app.billing

import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse
import java.math.BigDecimal
import java.util.concurrent.Callable

class CardFundingTask(
    private val owner: BillingManager,
    private val lorvaRioNumber: String,
    private val amount: BigDecimal,
    private val requireAuthorization: Boolean,
) : Callable<PaymentTokenResponse> {

    override fun call(): PaymentTokenResponse {
        return owner.billingRepo.getPaymentToken(lorvaRioNumber, amount, requireAuthorization)
    }
}
