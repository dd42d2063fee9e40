/*
 * Packs a card's number, expiry, CVV and the nonce into CpcData, formats it through the
 * CpcDataFormatter, and stores the result in the repository with the same nonce.
 */
package app.cpc.tasks

import app.contracts.CpcDataFormatter
import app.cpc.repository.CpcRepository
import app.crypto.errors.CryptoException
import au.com.calvelix.travel.application.domain.cpc.CpcData
import au.com.calvelix.travel.application.domain.models.CreditCard
import java.util.concurrent.Callable

class AddCreditCardTask(
    private val encryptionComponent: CpcDataFormatter,
    private val cpcRepository: CpcRepository,
    private val creditCard: CreditCard,
    private val nonce: String
) : Callable<Unit> {
    @Throws(CryptoException::class)
    override fun call() {
        // Month and year are joined and then left-padded with zeros to at least four characters,
        // so month 3 and year 27 give "327" and then "0327"; padStart never shortens a longer
        // string.
        val expiry = creditCard.expiryDate
        val encrypted = encryptionComponent.format(
            CpcData(
                cardNumber = creditCard.number,
                expiryMMYY = (expiry.month.toString() + expiry.year).padStart(4, '0'),
                cvvData = creditCard.cvv,
                nonce = nonce
            )
        )
        cpcRepository.addCreditCard(encrypted, nonce)
    }
}
