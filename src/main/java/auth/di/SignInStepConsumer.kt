/*
 * Reduces an Amplify sign-in result to a VerificationStatus and hands it to onDone.
 */
package auth.di

import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Consumer

internal class SignInStepConsumer(
    private val onDone: (VerificationStatus) -> Unit,
) : Consumer<AuthSignInResult> {
    override fun accept(result: AuthSignInResult) {
        // DONE needs both the signed-in flag and a DONE next step; a signed-in result awaiting any
        // other step counts as NOT_VERIFIED.
        val status = if (result.isSignedIn &&
            result.nextStep.signInStep == AuthSignInStep.DONE
        ) VerificationStatus.DONE else VerificationStatus.NOT_VERIFIED
        onDone(status)
    }
}
