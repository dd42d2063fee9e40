package app.tasks

import au.com.calvelix.travel.application.domain.models.ForgotPasswordDetails
import au.com.calvelix.travel.application.data.managers.AuthRepository
import java.util.concurrent.Callable

/**
 * Fetches the secret question of a user in the background.
 */
internal class FetchSecretQuestionTask(
    val opalAccountRepository: AuthRepository,
    val accountNumber: String?,
    val cardNumber: String,
    val pin: String?
) : Callable<ForgotPasswordDetails> {

    /**
     * Returns the outcome of a call to
     * [AuthRepository.createForgotPasswordDetails]
     */
    override fun call(): ForgotPasswordDetails {
        // accountNumber and pin may be null while cardNumber may not; the repository result is
        // returned unchanged, without null wrapping.
        return opalAccountRepository.createForgotPasswordDetails(accountNumber, cardNumber, pin)
    }
}
