/*
 * Decides whether the current user is signed in and enrolled in on demand. A missing auth user or
 * an empty access token throws UserNotSignedInException, after signing out first when a user
 * exists without a token. If the account repository already records enrolment, the method returns
 * true at once. Otherwise the profile is refreshed on the provided dispatcher, enrolment is
 * derived from its enrolment id and stored back, and any failure is logged and then rethrown or
 * mapped.
 */
package app.booking

import app.account.di.AccountRepositoryHolder
import app.account.di.RefreshProfileLambda
import app.account.di.RefreshProfileUseCase
import app.auth.profile.AuthSession2 as AuthSession
import app.coroutines.DispatcherProvider
import errors.DomainExceptionMapper
import app.error.UserNotSignedInException
import app.domain.error.mapHttpException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class SignInStatusUseCase @Inject constructor(
  private val domainExceptionMapper: DomainExceptionMapper,
  private val lansaRiaGetUserProfileCase: RefreshProfileUseCase,
  private val lansaRiaAccountCase: AccountRepositoryHolder,
  private val lansaRiaSignOutUseCase: AuthSession,
  private val dispatcherProvider: DispatcherProvider,
) {

  /**
   * Checks that the user is signed in, then whether the user is enrolled in on demand
   */
  suspend fun isSignedIn(): Boolean {
    val accountStore = lansaRiaAccountCase.repository
    if (!accountStore.hasCurrentAuthUser() || accountStore.accessToken().isNullOrEmpty()) {
      // Logged in without a token: clear the stale session
      if (accountStore.hasCurrentAuthUser() && accountStore.accessToken().isNullOrEmpty()) {
        lansaRiaSignOutUseCase()
      }
      throw UserNotSignedInException("User not Sign IN")
    }
    // iF is enrolled in on demand then don't fetch profile
    if (accountStore.isOnDemandUserEnrolled())
      return true

    return try {
      withContext(dispatcherProvider.dispatcher()) {
        val profileDetails = RefreshProfileLambda(lansaRiaGetUserProfileCase)()
        // A null or empty enrolment id gives false, and any non-empty id gives true.
        val enrolled = !profileDetails.onDemandEnrolmentId.isNullOrEmpty()
        /**
         * Sets enrolled
         */
        lansaRiaAccountCase.repository.setOnDemandUserEnrolled(enrolled)
        enrolled
      }
    } catch (throwable: Throwable) {
      timber.log.Timber.e(throwable)
      // Cancellation and IllegalStateException pass through unchanged, so coroutine cancellation
      // is never turned into a domain error.
      throw throwable.takeIf { it is CancellationException || it is IllegalStateException }
        ?: domainExceptionMapper.map(throwable) { httpException: retrofit2.HttpException ->
          try {
            mapHttpException(httpException)
          } catch (e: retrofit2.HttpException) {
            mapHttpException(e)
          }
        }
    }
  }
}
