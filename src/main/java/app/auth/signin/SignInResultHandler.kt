/*
 * Acts on the view model's sign-in status. On success it closes the activity with RESULT_OK, and
 * on failure with RESULT_CANCELED. A null status, any other status, or a null activity leaves
 * things as they are.
 */
package app.auth.signin

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

// Sign-in result handler: finishes the activity with the matching result
internal class SignInResultHandler(
    private val viewModel: UiState,
    private val activity: Activity?
) {
    suspend operator fun CoroutineScope.invoke() {
        viewModel.signInWithLansaRiaStatus?.let {
            when (it) {
                SignInStatus.SIGN_IN_SUCCESS -> {
                    // setResult has to come before finish so that the caller receives the code.
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
                SignInStatus.SIGN_IN_FAILED -> {
                    activity?.setResult(Activity.RESULT_CANCELED)
                    activity?.finish()
                }
                else -> Unit
            }
        }
    }
}
