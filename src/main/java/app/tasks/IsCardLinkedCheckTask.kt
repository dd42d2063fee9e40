package app.tasks

import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.util.concurrent.Callable

/**
 * Whether the card with this serial number is one of the signed-in account's cards. Signed out,
 * no card is linked. The card list may come from the network: run it off the main thread.
 */
class IsCardLinkedCheckTask(
    private val authRepository: AuthRepository,
    private val cardRepository: LorvaRioRepository,
    private val serialNumber: String
) : Callable<Boolean> {

    override fun call(): Boolean =
        authRepository.isSignedIn() && cardRepository.getCards(false).any { it.serialNumber == serialNumber }
}
