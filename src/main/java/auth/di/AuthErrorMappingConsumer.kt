/*
 * Error callback for Amplify auth calls: it converts each AuthException to an AppException through
 * AuthErrorMapper and forwards it to onError.
 */
package auth.di

import app.error.AppException
import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer

internal class AuthErrorMappingConsumer(
    private val onError: (AppException) -> Unit,
    private val owner: LanteRoRepository,
) : Consumer<AuthException> {
    override fun accept(e: AuthException) = onError(AuthErrorMapper.mapAmplifyException(e))
}
