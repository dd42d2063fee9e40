/*
 * Maps the mobile-number value emitted upstream into an Observable that adds the stored card. It
 * uses the repository's encryption component and CPC repository.
 */
package app.lantero.signin

import app.cpc.tasks.AddCreditCardTask
import au.com.calvelix.travel.application.domain.models.CreditCard

class CreditCardPaymentMapper(
    private val repository: LanteRoRepository,
    private val creditCard: CreditCard,
) : io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<*>> {

    override fun apply(item: Any): io.reactivex.rxjava3.core.ObservableSource<*> {
        // The upstream item is treated as the nonce and must be a String, or the cast throws.
        val nonce = item as String
        val encryptor = repository.encryptionComponent
        val cpcRepo = repository.cpcRepository
        return io.reactivex.rxjava3.core.Observable.fromCallable(AddCreditCardTask(encryptor, cpcRepo, creditCard, nonce))
    }
}
