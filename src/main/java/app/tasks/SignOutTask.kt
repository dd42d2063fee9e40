package app.tasks

import app.ui.BalanceTransferNotifier
import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.util.concurrent.Callable

/**
 * Clears the local data of the signed-in account: the session, the linked card, the stored
 * cards and the shown balance transfer notifications.
 */
class SignOutTask(
    private val opalAccountRepository: AuthRepository,
    private val opalCardsRepository: LorvaRioRepository,
    private val notificationSurface: BalanceTransferNotifier,
) : Callable<Unit> {
    override fun call() {
        opalAccountRepository.signOut()
        opalCardsRepository.clearCards()
        opalCardsRepository.refreshCards()
        notificationSurface.cancelAll()
    }
}
