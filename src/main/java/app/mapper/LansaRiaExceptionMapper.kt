package app.mapper

import app.error.CredentialMismatchException
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import javax.inject.Inject

/**
 * Maps Amplify auth failures to the app's exceptions: wrong credentials become
 * [CredentialMismatchException] (the sign-in screen shows "your details do not match"); every
 * other failure is passed on as it is.
 */
class LansaRiaExceptionMapper @Inject constructor() {
    fun map(exception: AmplifyException): Exception =
        if (exception is NotAuthorizedException) CredentialMismatchException() else exception
}
