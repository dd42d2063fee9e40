/*
 * Turns authentication failures into the app's AppException types. mapThrowable handles HTTP
 * errors: a 400 body is decoded with the injected Gson into LanteRoError, and its code is looked
 * up in CognitoErrorCode to pick an exception. Anything that fails while reading or decoding falls
 * back to ErrorMapper. mapAmplifyException is a static companion method that needs no instance; it
 * classifies Amplify auth exceptions by their type and their cause chain. CognitoErrorCode holds
 * the server code strings that both paths compare against.
 */
package auth.di

import app.error.AddressException
import app.error.AppException
import app.error.BalanceException
import app.error.DataAccessDeniedException
import app.error.ExpiredCardException
import app.error.LimitExceededException
import app.error.MaintenanceException
import app.error.NoConnectionException
import app.error.NotificationException
import app.error.PaymentException
import app.error.RateLimitException
import app.error.RepositoryException
import app.error.SuspendedAccountException
import app.error.TokenException
import app.error.TransactionException
import app.error.UnexpectedErrorException
import app.mapping.ErrorMapper
import au.com.calvelix.travel.application.data.api.lantero.model.LanteRoError
import com.amazonaws.mobileconnectors.cognitoauth.exceptions.AuthServiceException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.cognito.exceptions.service.CodeExpiredException
import com.amplifyframework.auth.cognito.exceptions.service.CodeMismatchException
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import java.net.ConnectException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import app.network.await.HttpException

@Singleton
@Instrumented
public class AuthErrorMapper @Inject constructor(private val gson: Gson) {
   fun mapThrowable(throwable: HttpException): AppException {
      val response = throwable.response()
      val code: Int? = response?.raw()?.code
      // Only HTTP 400 bodies are parsed as LanteRoError; a missing response or any other code
      // uses the generic remote mapping.
      if (code == null || code != 400) {
         return ErrorMapper.mapError(throwable)
      }

      return try {
         // string() reads and consumes the error body, so it can be read only once; an I/O failure
         // here is caught below.
         val body: String? = response?.errorBody()?.string()
         // Gson returns null for a null or empty body, so the !! throws and the catch maps that
         // exception instead.
         val error: LanteRoError = gson.fromJson(body, LanteRoError::class.java)!!
         // An exact, case-sensitive match on the code; for example, code "user_exists" selects
         // SNSW_USER_NAME_EXISTS and yields TokenException, while an unlisted code gives null.
         val errorCode: CognitoErrorCode? = CognitoErrorCode.values().firstOrNull { it.code == error.code }

         // The when is exhaustive over CognitoErrorCode and null, so each new constant needs a
         // branch here; the integer arguments are passed through unchanged.
         when (errorCode) {
            CognitoErrorCode.USER_NAME_EXISTS, CognitoErrorCode.SNSW_USER_NAME_EXISTS -> TokenException(error.error)
            CognitoErrorCode.USER_EXISTS_EXTERNAL -> LimitExceededException(71, error.error)
            CognitoErrorCode.INVALID_SESSION -> DataAccessDeniedException(error.error)
            CognitoErrorCode.MAX_ENROLMENTS_REACHED -> ExpiredCardException(72, error.error)
            CognitoErrorCode.PRODUCT_ALREADY_LINKED -> RateLimitException(73, error.error)
            CognitoErrorCode.TOKEN_ALREADY_ENROLLED -> PaymentException(74, error.error)
            CognitoErrorCode.TOKEN_ALREADY_EXIST -> BalanceException(75, error.error)
            CognitoErrorCode.TOKEN_ALREADY_LINKED_ANOTHER_ACCOUNT -> NotificationException(error.error)
            null -> RepositoryException()
         }
      } catch (e: Exception) {
         // ErrorMapper receives the caught parsing exception, not the original HttpException.
         ErrorMapper.mapError(e)
      }
   }

   companion object {
      @JvmStatic
      public fun mapAmplifyException(exception: AmplifyException): AppException {
         val result: AppException
         // Specific AuthException subtypes are tested first; only otherwise is the wrapped cause
         // inspected.
         // The served Amplify 2 has no SessionUnavailableOfflineException; an auth call made offline
         // fails with the network error as its cause.
         if (exception is AuthException && (exception.cause is UnknownHostException || exception.cause is ConnectException)) {
            result = NoConnectionException()
         } else if (exception is CodeExpiredException) {
            result = MaintenanceException(61, exception.message)
         } else if (exception is CodeMismatchException) {
            result = TransactionException(60, exception.message)
         } else {
            // Only this immediate cause is tested against the Cognito exception types below.
            val cause: Throwable? = exception.cause
            if (cause is NotAuthorizedException) {
               result = SuspendedAccountException(65, exception.message)
            } else if (cause is UserNotConfirmedException) {
               result = AddressException(exception.message)
            } else if (cause is AuthServiceException) {
               val message: String? = cause.message
               // A case-sensitive substring test: a message containing "user_exists_external" also
               // contains "user_exists", so it also maps to TokenException.
               if (message != null && message.contains(CognitoErrorCode.SNSW_USER_NAME_EXISTS.code, false)) {
                  result = TokenException(cause.message)
               } else {
                  result = UnexpectedErrorException(cause.message)
               }
            } else {
               val rootCause: Throwable? = cause?.cause
               // Network errors are also recognised one level deeper. A non-AuthException whose
               // direct cause is a network error ends up here and becomes UnexpectedErrorException
               // unless that cause in turn wraps one.
               if (!(rootCause is UnknownHostException) && !(rootCause is ConnectException)) {
                  result = UnexpectedErrorException()
               } else {
                  result = NoConnectionException()
               }
            }
         }

         return result
      }
   }

   /**
    * Server error code strings. mapThrowable matches LanteRoError.code against each one exactly,
    * while mapAmplifyException only searches Cognito messages for the SNSW_USER_NAME_EXISTS code.
    */
   enum class CognitoErrorCode(val code: String) {
      USER_NAME_EXISTS("UsernameExistsException"),
      INVALID_SESSION("invalid_session"),
      SNSW_USER_NAME_EXISTS("user_exists"),
      USER_EXISTS_EXTERNAL("user_exists_external"),
      MAX_ENROLMENTS_REACHED("too_many_enrolments"),
      PRODUCT_ALREADY_LINKED("product_already_linked"),
      TOKEN_ALREADY_ENROLLED("token_already_enrolled"),
      TOKEN_ALREADY_EXIST("token_already_exists"),
      TOKEN_ALREADY_LINKED_ANOTHER_ACCOUNT("already_linked");
   }
}
