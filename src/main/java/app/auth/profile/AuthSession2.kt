package app.auth.profile

import app.coroutines.DispatcherProvider
import javax.inject.Inject
import repository.TransportConnectAuthRepository

/**
 * Holds the auth repository together with the dispatcher provider.
 */
class AuthSession2 @Inject constructor(
    // Repository that handles sign-in and the session.
    val authRepository: TransportConnectAuthRepository,
    // Supplies coroutine dispatchers.
    val dispatcherProvider: DispatcherProvider,
) {
    /** Signs the user out of the session on the IO dispatcher. */
    suspend operator fun invoke(): result.Result2<Unit> =
        kotlinx.coroutines.withContext(dispatcherProvider.io()) { authRepository.signOut() }
}
