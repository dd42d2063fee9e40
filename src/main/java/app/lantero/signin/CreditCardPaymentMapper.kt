package app.lantero.signin

import app.cpc.tasks.AddCreditCardTask
import au.com.calvelix.travel.application.domain.models.CreditCard

class CreditCardPaymentMapper(
    private val repository: LanteRoRepository,
    private val creditCard: CreditCard,
) : uc.f<Any, Any> {

    override fun apply(item: Any): Any {
        // The incoming item is used as the nonce and must be a String.
        val nonce = item as String
        val encryptor = repository.encryptionComponent
        val cpcRepo = repository.cpcRepository
        return rc.g.i(AddCreditCardTask(encryptor, cpcRepo, creditCard, nonce))
    }
}
