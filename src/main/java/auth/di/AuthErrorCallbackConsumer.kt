/*
 * Adapts an Amplify auth failure to the app's handler by converting the AuthException with
 * AuthErrorMapper and passing the AppException to onError.
 */
package auth.di

import app.error.AppException
import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer

internal class AuthErrorCallbackConsumer(
    private val onError: (AppException) -> Unit,
    private val owner: LanteRoRepository,
) : Consumer<AuthException> {
    override fun accept(e: AuthException) = onError(AuthErrorMapper.mapAmplifyException(e))
}
