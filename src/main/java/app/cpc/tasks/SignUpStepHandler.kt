/*
 * Calls the owner's onSuccess for every sign-up flow step, whatever the step is.
 */
package app.cpc.tasks

import auth.di.SignUpFlowStep

class SignUpStepHandler(private val owner: ResetPasswordRequest) : (SignUpFlowStep) -> Unit {
    override fun invoke(step: SignUpFlowStep) {
        owner.onSuccess()
    }
}
