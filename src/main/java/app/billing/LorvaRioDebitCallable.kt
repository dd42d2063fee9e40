/*
 * Gets a payment id, then either tops up the card or reads its status, marks the card as default,
 * and returns the id.
 */
package app.billing

import app.error.AppException
import app.error.WrappedException
import java.math.BigDecimal
import java.util.concurrent.Callable

class LorvaRioDebitCallable(private val billingManager: BillingManager,
                            private val lorvaRioNumber: String,
                            private val amount: BigDecimal,
                            private val extended: Boolean) : Callable<Long> {

    override fun call(): Long {
        // Fetched first, so a failure here happens before any card change.
        val paymentId = billingManager.billingRepo.getPaymentId(lorvaRioNumber, amount)
        billingManager.cardsRepo.apply {
            // Only this branch tops up; an AppException is rethrown wrapped with 43, which skips
            // setDefaultCard.
            if (extended) {
                try {
                    topUpCard(lorvaRioNumber, amount)
                } catch (e: AppException) {
                    throw WrappedException(e, 43)
                }
            } else {
                getCardStatus(lorvaRioNumber)
            }
            setDefaultCard(lorvaRioNumber)
        }

        return paymentId
    }
}
