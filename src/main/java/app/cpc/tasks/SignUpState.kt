/*
 * Bundles the repository and the callbacks that ConfirmSignUpAction uses.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import app.error.AppException

class SignUpState(
    val cpcRepository: CpcRepository,
    val onSuccess: () -> Unit,
    val onError: (AppException) -> Unit
)
