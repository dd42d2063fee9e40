/*
 * Links a card by serial number and CSC. If the card is already registered, the error thrown
 * depends on whether a user is signed in.
 */
package app.tasks

import app.error.ConnectionException
import app.error.LorvaRioAlreadyRegisteredException
import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.util.concurrent.Callable

class RegisterCardTask(
    private val cardSerialNumber: String,
    private val cardCsc: String,
    private val accountRepo: AuthRepository,
    private val cardsRepo: LorvaRioRepository
) : Callable<Unit> {

    override fun call() {
        // try to link
        try {
            cardsRepo.linkCard(
                serialNumber = cardSerialNumber,
                cardPin = cardCsc
            )
        } catch (e: LorvaRioAlreadyRegisteredException) {
            // Sign-in state is read only after linking fails. When signed in, the original
            // exception is rethrown. When signed out, it becomes a ConnectionException with code
            // 34. Any other exception from linkCard propagates unchanged.
            if (accountRepo.isSignedIn()) {
                throw e
            } else {
                throw ConnectionException(
                    34,
                    "Opal card already registered and user signed out"
                )
            }
        }
    }
}
