/*
 * Defers one recordPayment call on the owner's billingRepo. It passes both the token response and
 * the provider response along with the number, amount and flag. It returns nothing, so a caller
 * learns of failure only through a thrown exception.
 */
package app.billing

import au.com.calvelix.travel.application.data.api.reponses.PaymentProviderResponse
import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse
import java.math.BigDecimal
import java.util.concurrent.Callable

class CardPaymentTask(
    private val owner: BillingManager,
    private val lorvaRioNumber: String,
    private val amount: BigDecimal,
    private val paymentTokenResponse: PaymentTokenResponse,
    private val paymentProviderResponse: PaymentProviderResponse,
    private val requireAuthorization: Boolean,
) : Callable<Unit> {

    /**
     * Exceptions from payLorvaRio propagate to whoever runs the callable.
     */
    override fun call() {
        // The five arguments go in constructor order, and billingRepo is read from owner each time
        // call() runs.
        owner.billingRepo.recordPayment(
            lorvaRioNumber,
            amount,
            paymentTokenResponse,
            paymentProviderResponse,
            requireAuthorization,
        )
    }
}
