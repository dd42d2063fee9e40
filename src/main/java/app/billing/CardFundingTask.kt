package app.billing

import java.math.BigDecimal
import java.util.concurrent.Callable

class CardFundingTask(
    private val owner: BillingManager,
    private val lorvaRioNumber: String,
    private val amount: BigDecimal,
    private val requireAuthorization: Boolean,
) : Callable<Any?> {

    /**
     * Runs preparePayment only when called, returning its result as is.
     */
    override fun call(): Any? {
        return owner.billingRepo.preparePayment(lorvaRioNumber, amount, requireAuthorization)
    }
}
