/*
 * Turns failures from network calls into the app's AppException types. mapError sorts a throwable
 * three ways: a Retrofit HttpException by its status code, an IOException by whether its cause is
 * an SSLException, and anything else into UnexpectedErrorException. For codes 401, 403 and 425 the
 * JSON error body is parsed with Gson, through the New Relic instrumentation wrapper, into
 * GeneralErrorResponse or BusinessErrorResponse. The parsed message then either picks the
 * exception or is carried inside it.
 */
package app.mapping

import app.error.AccessForbiddenException
import app.error.AppException
import app.error.AuthenticationException
import app.error.BusinessErrorException
import app.error.CacheException
import app.error.DataAccessDeniedException
import app.error.NoConnectionException
import app.error.NotFoundException
import app.error.NotificationException
import app.error.LorvaRioAlreadyRegisteredException
import app.error.LorvaRioBlockedException
import app.error.PasswordExpiredException
import app.error.RepositoryException
import app.error.RequestFailedException
import app.error.ServiceUnavailableException
import app.error.SessionException
import app.error.SessionExpiredException
import app.error.SmartNotificationException
import app.error.UnexpectedErrorException
import app.error.ValidationException
import auth.di.AuthErrorMapper
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import au.com.calvelix.travel.application.data.api.reponses.BusinessErrorResponse
import au.com.calvelix.travel.application.data.api.reponses.GeneralErrorResponse
import java.io.IOException
import javax.net.ssl.SSLException
import kotlin.jvm.JvmStatic

@Instrumented
object ErrorMapper {

    /**
     * Returns the "error" field of the body parsed as GeneralErrorResponse; a missing response or
     * body gives null, and so does an IOException while reading the body.
     */
    fun parseErrorMessage(exception: retrofit2.HttpException): String? {
        return try {
            // The body is read with string(), which consumes it, so the same error body cannot be
            // read again after this call.
            GsonInstrumentation.fromJson(
                com.google.gson.Gson(),
                exception.response()?.errorBody()?.string(),
                GeneralErrorResponse::class.java
            )?.error
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Most inputs produce a returned exception, but a 403 whose body yields no error message
     * throws AccessForbiddenException out of this method instead.
     */
    @JvmStatic
    fun mapError(throwable: Throwable): AppException {
        return when (throwable) {
            is retrofit2.HttpException -> {
                // A null code, when the exception carries no response, falls to the else branch
                // and becomes a RepositoryException with the exception's message.
                when (throwable.response()?.code()) {
                    302 -> AccessForbiddenException()

                    400 -> ValidationException()

                    401 -> DataAccessDeniedException(parseErrorMessage(throwable))

                    // Only the linked-to-another-account code from AuthErrorMapper becomes a
                    // NotificationException carrying that code; any other message gives
                    // AccessForbiddenException.
                    403 -> {
                        parseErrorMessage(throwable)?.let {
                            when (it) {
                                AuthErrorMapper.CognitoErrorCode.TOKEN_ALREADY_LINKED_ANOTHER_ACCOUNT.code ->
                                    NotificationException(it)

                                else -> AccessForbiddenException()
                            }
                        } ?: throw AccessForbiddenException()
                    }

                    404 -> AuthenticationException(14, "Not Found")

                    423 -> SessionException(30, "User account is blocked")

                    // The body is parsed as a BusinessErrorResponse, and its Message text chooses
                    // the exception by exact, case-sensitive match; a null body or Message gives
                    // BusinessErrorException(null).
                    425 -> {
                        try {
                            GsonInstrumentation.fromJson(
                                com.google.gson.Gson(),
                                throwable.response()?.errorBody()?.string(),
                                BusinessErrorResponse::class.java
                            )?.Message?.let { errorMessage ->
                                when {
                                    // An empty Message skips the table below and is kept as an
                                    // empty-string BusinessErrorException, which differs from the
                                    // null-message case.
                                    errorMessage.isNotEmpty() -> {
                                        when (errorMessage) {
                                            "CARD ALREADY REGISTERED" -> LorvaRioAlreadyRegisteredException()

                                            "CARD ALREADY HOTLISTED" -> LorvaRioBlockedException()

                                            "CARD NOT FOUND" ->
                                                NotFoundException(
                                                    35,
                                                    "Opal card not found",
                                                )

                                            "AUTHORISATION FAILURE" ->
                                                RequestFailedException(
                                                    36,
                                                    "Opal card authorization failed",
                                                )

                                            "Card is an entitlement based and no entitlement data provided" ->
                                                ServiceUnavailableException(41, "Entitlement details required")
                                            "Cannot register an entitlement based card" ->
                                                ServiceUnavailableException(41, "Entitlement details required")

                                            "Entitlement data provided is not valid" ->
                                                SessionExpiredException(
                                                    51,
                                                    "Entitlement data provided is not valid"
                                                )

                                            "CreateCustomer-Error: User Name exists" ->
                                                CacheException(
                                                    51,
                                                    "Username has already been registered"
                                                )
                                            else -> {
                                                // Unlisted messages are passed through as text, so a
                                                // new server message reaches the caller unchanged.
                                                BusinessErrorException(errorMessage)
                                            }
                                        }
                                    }

                                    else -> {
                                        BusinessErrorException(errorMessage)
                                    }
                                }
                            } ?: BusinessErrorException(null)
                        } catch (e: IOException) {
                            // Only failures while reading the body are caught here, and the result
                            // is the same as for a missing Message.
                            BusinessErrorException(null)
                        }
                    }

                    430 -> PasswordExpiredException(37, "The provided password has expired")

                    else ->
                        RepositoryException(throwable.message ?: "DateRetrievalException")
                }
            }

            is IOException ->
                when (throwable.cause) {
                    is SSLException -> {
                        // Only an IOException whose direct cause is an SSLException ends up here,
                        // and the original throwable is kept. An SSLException thrown on its own is
                        // also an IOException, so it is sorted by its own cause and becomes
                        // NoConnectionException unless that cause is an SSLException too.
                        SmartNotificationException(
                            1,
                            "Unable to initiate SSL communication with the server",
                            throwable,
                        )
                    }

                    else -> NoConnectionException()
                }

            else ->
                UnexpectedErrorException(
                    throwable.message ?: "UnexpectedInternalException",
                )
        }
    }
}
