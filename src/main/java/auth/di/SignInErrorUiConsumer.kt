/*
 * Delivers an Amplify sign-in failure to onError on the activity's UI thread after converting it
 * with AuthErrorMapper.
 */
package auth.di

import app.error.AppException
import android.app.Activity
import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer

internal class SignInErrorUiConsumer(
    private val activity: Activity,
    private val onError: (AppException) -> Unit,
    private val owner: LanteRoRepository,
) : Consumer<AuthException> {
    /**
     * runOnUiThread runs the block at once when already on the UI thread; otherwise it posts the
     * block.
     */
    override fun accept(e: AuthException) =
        activity.runOnUiThread { onError(AuthErrorMapper.mapAmplifyException(e)) }
}
