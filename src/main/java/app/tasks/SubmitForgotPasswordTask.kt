package app.tasks

import au.com.calvelix.travel.application.domain.models.ForgotPasswordDetails
import au.com.calvelix.travel.application.data.managers.AuthRepository
import java.util.concurrent.Callable

/**
 * Submits forgot password details in the background.
 */
internal class SubmitForgotPasswordTask(
    val accountRepo: AuthRepository,
    val forgotPasswordDetails: ForgotPasswordDetails
) : Callable<Unit> {

    /**
     * Passes [forgotPasswordDetails] to [AuthRepository.removeAuthListener].
     */
    override fun call() {
        // Any exception from removeAuthListener propagates out of call, so a Future running
        // this task reports it on get.
        accountRepo.removeAuthListener(forgotPasswordDetails)
    }
}
