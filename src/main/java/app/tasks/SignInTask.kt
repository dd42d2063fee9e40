package app.tasks

import au.com.calvelix.travel.application.domain.models.CardFlowStep
import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.util.concurrent.Callable

/**
 * Signs in with the given username and password, then drops the selected card and the cached
 * cards so the new session loads its own (as the sign-in screen does).
 */
class SignInTask(
    private val username: String,
    private val password: String,
    private val authRepository: AuthRepository,
    private val cardsRepository: LorvaRioRepository
) : Callable<Unit> {
    override fun call() {
        authRepository.updatePassword(username, password)
        cardsRepository.setDefaultCard(null)
        cardsRepository.clearCardCache()
        cardsRepository.saveCardDetails(CardFlowStep.REMEMBER_CARD)
    }
}
