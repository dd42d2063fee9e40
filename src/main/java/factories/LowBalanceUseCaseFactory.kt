package factories

import app.contracts.AppServices as FirebaseComponent
import repositories.ApplicationConfigStore as ApplicationConfigRepository
import au.com.calvelix.travel.application.data.managers.AuthRepository as OpalAccountRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository as OpalCardsRepository

/**
 * Holds what a low-balance check (usecases.LowBalanceUseCase) needs, so the messaging service can
 * build one per message with the card type that message names.
 */
class LowBalanceUseCaseFactory(
    val smartcardRepository: OpalCardsRepository,
    val authRepository: OpalAccountRepository,
    val accountRepository: ApplicationConfigRepository,
    val cardCache: FirebaseComponent
)
