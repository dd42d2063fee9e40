/*
 * Runs a card payment as RxJava chains on the io scheduler. A payment task runs first, and each
 * item it emits starts a card authorization whose results pass through a follow-up step. Both
 * methods read the shared tokenCache, which PaymentTokenFunction fills with the token response;
 * payLorvaRio also needs the provider response there. The repositories are public so the task
 * classes given this manager can reach them.
 */
package app.billing

import au.com.calvelix.travel.application.domain.models.CreditCard
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import app.remoteconfig3.PaymentGateway
import java.math.BigDecimal
import javax.inject.Inject

class BillingManager @Inject constructor(val billingRepo: PaymentGateway,
                                         val cardsRepo: LorvaRioRepository) {

    /**
     * Mutable state kept per instance: it is written from outside and read by both methods each
     * time they are called.
     */
    val tokenCache = TokenState()

    fun payLorvaRio(lorvaRioNumber: String,
                    amount: BigDecimal,
                    creditCard: CreditCard,
                    saveCard: Boolean,
                    priceConFig: Boolean,
                    elmeLin: Boolean,
                    cardVerification: Boolean): io.reactivex.rxjava3.core.Observable<Long> {

        val paymentToken = tokenCache.paymentTokenResponse
        val paymentProvider = tokenCache.paymentProviderResponse
        // The check runs when payLorvaRio is called, not on subscription, so a missing value
        // throws straight to the caller rather than arriving as onError.
        if (paymentToken == null || paymentProvider == null) {
            throw RuntimeException("cachedTokenState has not been initialised")
        }

        val cardPayment = CardPaymentTask(this, lorvaRioNumber, amount, paymentToken, paymentProvider, saveCard)

        // flatMap starts one chargeCreditCard chain per item that CardPaymentTask emits; the item
        // itself is unused, and the cache is read again at that later moment.
        return io.reactivex.rxjava3.core.Observable.fromCallable(cardPayment)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .flatMap {
                    // chargeCreditCard is called only from inside this lambda, with exactly the
                    // arguments payLorvaRio received.
                    chargeCreditCard(lorvaRioNumber, amount, creditCard, saveCard, priceConFig, elmeLin, cardVerification)
                }
    }

    fun chargeCreditCard(lorvaRioNumber: String,
                         amount: BigDecimal,
                         creditCard: CreditCard,
                         saveCard: Boolean,
                         priceConFig: Boolean,
                         elmeLin: Boolean,
                         cardVerification: Boolean): io.reactivex.rxjava3.core.Observable<Long> {

        // Unlike payLorvaRio, only the token response is required here; the provider response may
        // still be null.
        val paymentToken = tokenCache.paymentTokenResponse ?: throw RuntimeException("cachedTokenState has not been initialised")

        val authorization = io.reactivex.rxjava3.core.Observable.fromCallable(CardAuthorizationTask(this, lorvaRioNumber, amount, paymentToken, saveCard))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

        // Runs ChargeFollowUp for each emitted item.
        return authorization.doOnNext(
                ChargeFollowUp(this, lorvaRioNumber, amount, creditCard, priceConFig, elmeLin, cardVerification))
    }
}
