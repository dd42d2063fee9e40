package app.auth.profile

import app.coroutines.DispatcherProvider
import errors.DomainErrorMapper
import errors.DomainExceptionMapper
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.withContext
import logging.Logger2
import repository.TransportConnectAuthRepository
import result.Result2
import app.account.di.invoke
import app.account.di.RefreshProfileUseCase

/**
 * Signs in with credentials and loads the user profile, mapping failures to domain errors.
 */
class UserProfileFetcher @Inject constructor(
    /** Converts Throwables into domain-specific failures. */
    val exceptionMapper: DomainExceptionMapper,
    /** Signs the user in with credentials. */
    val authRepository: TransportConnectAuthRepository,
    /** Loads the signed-in user's profile. */
    val userProfileUseCase: RefreshProfileUseCase,
    /** Supplies the dispatcher the sign-in runs on. */
    val dispatcherProvider: DispatcherProvider,
) {

    /**
     * Sign-in and profile failures come back as Result2.Failure. Only throwables that escape the
     * inner catch are thrown, after mapping.
     */
    suspend fun fetchUserProfile(username: String, password: String): Result2<Unit> {
        return try {
            // Execute the credential-based profile journey on the IO dispatcher.
            withContext(dispatcherProvider.io()) {
                try {
                    // Trigger the credential-based sign-in flow using the provided username/password.
                    val loginResult = authRepository.loginWithCredentials(username, password)

                    // Bubble up any authentication failure.
                    if (loginResult is Result2.Failure) {
                        throw loginResult.cause
                    }

                    // Enforce the expected sealed class branch to keep exhaustiveness checks honest.
                    if (loginResult !is Result2.Success) {
                        throw NoWhenBranchMatchedException()
                    }

                    // Refresh the user profile.
                    userProfileUseCase()

                    // Returns the login result; the refreshed profile itself is discarded.
                    return@withContext loginResult
                } catch (e: Exception) {
                    // Every Exception ends here, including a failed profile refresh. The session
                    // is queried and the error is returned, not thrown.
                    Logger2.AppLoggerInstance.info("Error Occurred while getting user profile ")
                    authRepository.getSession()
                    Result2.Failure(e)
                }
            }
        } catch (e: Throwable) {
            // Reached only by throwables the inner catch does not turn into Failure, such as
            // Errors or an exception from getSession there.
            Logger2.AppLoggerInstance.error(e)

            // Propagate cancellations and illegal states untouched.
            if (e is CancellationException || e is IllegalStateException) {
                throw e
            }

            // Bubble other failures through the shared mapper so UI flows receive domain-tailored errors.
            throw exceptionMapper.map<retrofit2.HttpException>(e) { httpException ->
                // Translate HTTP failures into domain errors.
                try {
                    DomainErrorMapper.toDomainError(httpException)
                } catch (error: retrofit2.HttpException) {
                    // If translating the HTTP failure throws retrofit2.HttpException, that error is translated
                    // instead.
                    DomainErrorMapper.toDomainError(error)
                }
            }
        }
    }
}
