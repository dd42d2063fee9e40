/*
 * Maps a token response to a charge on the io scheduler. It first stores the response in the
 * billing manager's tokenCache, which is what lets later chargeCreditCard calls pass their cache
 * check.
 */
package app.billing

import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse
import au.com.calvelix.travel.application.domain.models.CreditCard
import java.math.BigDecimal

class PaymentTokenFunction(private val billingManager: BillingManager,
                                 private val creditCard: CreditCard,
                                 private val amount: BigDecimal,
                                 private val saveCard: Boolean) : io.reactivex.rxjava3.functions.Function<PaymentTokenResponse, io.reactivex.rxjava3.core.Observable<Any>> {

    override fun apply(response: PaymentTokenResponse): io.reactivex.rxjava3.core.Observable<Any> {

        // Cache the response for later calls.
        billingManager.tokenCache.paymentTokenResponse = response

        // saveCard is passed as the callable's confirmed flag; the cache write above has already
        // happened when apply returns, before anyone subscribes.
        return io.reactivex.rxjava3.core.Observable.fromCallable(CreditCardPaymentCallable(billingManager, creditCard, amount, response, saveCard))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }
}
