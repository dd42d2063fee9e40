/*
 * Reports whether at least one usable card exists, as a Callable that can run off the main thread.
 * A signed-in user needs any recent card that is active and enabled. Otherwise the single active
 * card is checked for the same flags plus the repository's serial-number check.
 */
package app.cards2

import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.util.concurrent.Callable

class HasUsableCardsTask(
    val accountRepository: AuthRepository,
    val opalCardsRepository: LorvaRioRepository
) : Callable<Boolean> {
    override fun call(): Boolean {
        if (accountRepository.isSignedIn()) {
            val cards = opalCardsRepository.getRecentCards()
            // A null list, or a list holding only nulls or cards failing either flag, yields
            // false.
            return cards?.filter { it != null && it.isActive && it.isEnabled }?.isNotEmpty() ?: false
        }
        val activeCard = opalCardsRepository.getActiveCard()
        return (activeCard?.takeIf {
            it.isActive && it.isEnabled && !opalCardsRepository.isCardValid(it.serialNumber)
        }?.let { listOf(it) } ?: emptyList()).isNotEmpty()
    }
}
