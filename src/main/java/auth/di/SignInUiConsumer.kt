/*
 * Forwards a sign-in result unchanged to onDone on the activity's UI thread, so the callback may
 * update views.
 */
package auth.di

import android.app.Activity
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.core.Consumer

internal class SignInUiConsumer(
    private val activity: Activity,
    private val onDone: (AuthSignInResult) -> Unit,
) : Consumer<AuthSignInResult> {
    override fun accept(result: AuthSignInResult) = activity.runOnUiThread { onDone(result) }
}
