package app.billing

import au.com.calvelix.travel.application.domain.models.CreditCard
import io.reactivex.rxjava3.functions.Consumer
import java.math.BigDecimal

/**
 * Runs after a top-up payment was authorised (the item is the payment id). When the user also
 * asked for auto top-up ([elmeLin]), it is switched on for the card with the same amount, through
 * the card repository (the call that resets the auto top-up prompt counter). The other flags are
 * carried for the payment flow's callers and not needed here.
 */
class ChargeFollowUp(
    private val billingManager: BillingManager,
    private val lorvaRioNumber: String,
    private val amount: BigDecimal,
    private val creditCard: CreditCard,
    private val priceConFig: Boolean,
    private val elmeLin: Boolean,
    private val cardVerification: Boolean,
) : Consumer<Long> {
    override fun accept(paymentId: Long) {
        if (elmeLin) {
            billingManager.cardsRepo.topUpCard(lorvaRioNumber, amount)
        }
    }
}
