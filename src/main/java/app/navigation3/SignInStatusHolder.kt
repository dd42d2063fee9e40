/*
 * Holds the injected sign-in status repository and adds no behaviour.
 */
package app.navigation3

import app.remoteconfig3.EventObserver as SignInStatusRepository
import javax.inject.Inject

internal class SignInStatusHolder @Inject constructor(
    val lansaRiaSignInStatusRepository: SignInStatusRepository
)
