/*
 * Receives an Amplify AuthException and maps it with AuthErrorMapper.mapAmplifyException. The
 * resulting AppException goes to onError on the calling thread.
 */
package auth.di

import app.error.AppException
import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer

internal class AuthErrorConsumer(
    private val onError: (AppException) -> Unit,
    private val owner: LanteRoRepository,
) : Consumer<AuthException> {
    override fun accept(e: AuthException) = onError(AuthErrorMapper.mapAmplifyException(e))
}
