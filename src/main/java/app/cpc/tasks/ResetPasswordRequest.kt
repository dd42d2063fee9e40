/*
 * Holds the repository and the success and failure callbacks; SignUpStepHandler calls its
 * onSuccess.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import app.error.AppException

class ResetPasswordRequest(
    private val cpcRepository: CpcRepository,
    email: String,
    val onSuccess: () -> Unit,
    val onFailure: (AppException) -> Unit
)
