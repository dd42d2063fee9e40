/*
 * Maps the next step of an Amplify sign-up result to the app's SignUpFlowStep and reports it
 * through onResult.
 */
package auth.di

import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.auth.result.step.AuthSignUpStep
import com.amplifyframework.core.Consumer

internal class SignUpStepCallbackConsumer(
    private val onResult: (SignUpFlowStep) -> Unit,
) : Consumer<AuthSignUpResult> {
    override fun accept(result: AuthSignUpResult) {
        // Because this when is an expression, it must cover every AuthSignUpStep value, and any
        // new value needs its own branch.
        val step = when (result.nextStep.signUpStep) {
            AuthSignUpStep.DONE -> SignUpFlowStep.DONE
            AuthSignUpStep.CONFIRM_SIGN_UP_STEP -> SignUpFlowStep.CONFIRM_SIGN_UP
        }
        onResult(step)
    }
}
