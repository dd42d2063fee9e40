package app.tasks

import app.remoteconfig3.AppPreferences
import app.ui.BalanceTransferNotifier
import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.util.concurrent.Callable

/**
 * Clears the local data of the signed-in account: the session, the linked card, the stored
 * cards, the shown balance transfer notifications and the cached config.
 */
class SignOutTask(
    private val opalAccountRepository: AuthRepository,
    private val opalCardsRepository: LorvaRioRepository,
    private val notificationSurface: BalanceTransferNotifier,
    private val applicationConfigRepository: AppPreferences,
) : Callable<Unit> {
    override fun call() {
        opalAccountRepository.signOut()
        opalCardsRepository.clearCards()
        opalCardsRepository.refreshCards()
        notificationSurface.cancelAll()
        applicationConfigRepository.clearCache()
    }
}
