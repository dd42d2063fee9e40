/*
 * Maps sign-up flow steps onto the given success and failure callbacks.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import app.error.AppException
import app.error.UnexpectedErrorException
import auth.di.SignUpFlowStep

class ConfirmSignUpHandler(
    private val repository: CpcRepository,
    email: String,
    confirmationCode: String,
    private val onSuccess: () -> Unit,
    private val onFailure: (AppException) -> Unit
) {
    val handler: (SignUpFlowStep) -> Unit = { step ->
        when (step) {
            SignUpFlowStep.DONE -> onSuccess()
            // Reaching CONFIRM_SIGN_UP is treated as a failure and reported as
            // UnexpectedErrorException; every step other than DONE is ignored.
            SignUpFlowStep.CONFIRM_SIGN_UP -> onFailure(UnexpectedErrorException())
            else -> Unit
        }
    }
}
