/*
 * Runs a call, and if it is denied with DataAccessDeniedException, tries once to restore the
 * session and runs it again.
 */
package app.notification.subscription

import app.error.DataAccessDeniedException
import javax.inject.Inject

class SessionRetryHandler @Inject constructor(
    private val refreshTokenHandler: RefreshTokenHandler,
    private val reSignInHandler: ReSignInHandler,
) {

    fun <T> callWithReauth(call: () -> T): T {
        return try {
            call()
        } catch (e: DataAccessDeniedException) {
            // Try a token refresh first, then a full sign-in with stored credentials
            listOf(
                refreshTokenHandler::attemptToRefresh,
                reSignInHandler::attemptToSignIn,
            ).any { it() }.takeIf { it } ?: throw e

            call()
        }
    }

}
