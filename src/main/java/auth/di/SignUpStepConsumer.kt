/*
 * Translates an AuthSignUpResult into a SignUpFlowStep, either DONE or CONFIRM_SIGN_UP, and passes
 * that step to onResult.
 */
package auth.di

import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.auth.result.step.AuthSignUpStep
import com.amplifyframework.core.Consumer

internal class SignUpStepConsumer(
    private val onResult: (SignUpFlowStep) -> Unit,
) : Consumer<AuthSignUpResult> {
    override fun accept(result: AuthSignUpResult) {
        // With no else branch, this expression compiles only while these two cases cover every
        // AuthSignUpStep value.
        val step = when (result.nextStep.signUpStep) {
            AuthSignUpStep.DONE -> SignUpFlowStep.DONE
            AuthSignUpStep.CONFIRM_SIGN_UP_STEP -> SignUpFlowStep.CONFIRM_SIGN_UP
        }
        onResult(step)
    }
}
