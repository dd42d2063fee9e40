/*
 * Defers one createPayment call on the owner's billingRepo: call() passes lorvaRioNumber, amount,
 * token response and flag in constructor order and returns the Long result unchanged.
 */
package app.billing

import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse
import java.math.BigDecimal
import java.util.concurrent.Callable

class CardAuthorizationTask(
    private val owner: BillingManager,
    private val lorvaRioNumber: String,
    private val amount: BigDecimal,
    private val paymentTokenResponse: PaymentTokenResponse,
    private val requireAuthorization: Boolean,
) : Callable<Long> {

    override fun call(): Long {
        // Exceptions from createPayment are not caught here and reach whoever runs the callable.
        return owner.billingRepo.createPayment(
            lorvaRioNumber,
            amount,
            paymentTokenResponse,
            requireAuthorization,
        )
    }
}
