/*
 * Maps an exception to an ErrorCode and records one New Relic custom event named after the flow.
 * The event carries a summary string and, for some error types, extra fields.
 */
package app.analytics3

import au.com.calvelix.travel.application.domain.models.ErrorCode
import au.com.calvelix.travel.application.domain.models.FlowName
import com.newrelic.agent.android.NewRelic
import app.contracts.ExceptionLogger
import app.error.AccountNotFoundException
import app.error.AppException
import app.error.BpointTransactionException
import app.error.BusinessErrorException
import app.error.CacheException
import app.error.ConflictException
import app.error.DeviceErrorException
import app.error.HttpException
import app.error.InvalidCardException
import app.error.LoginException
import app.error.NoConnectionException
import app.error.NotFoundException
import app.error.LorvaRioAlreadyRegisteredException
import app.error.LorvaRioBlockedException
import app.error.OtpException
import app.error.RequestFailedException
import app.error.ServiceUnavailableException
import app.error.SessionException
import app.error.ValidationException
import app.error.WrappedException
import app.error.WrappedServerException
import java.util.HashMap

class NewRelicErrorReporter : ExceptionLogger {
    override fun logException(error: Throwable, category: FlowName) {
        // Branches are tested in order and the first match wins, so a type that matches several
        // branches gets the earliest one. Anything unmatched becomes GENERIC.
        val errorCode = when (error) {
            is NoConnectionException -> ErrorCode.NETWORK
            is LorvaRioAlreadyRegisteredException -> ErrorCode.CARD_ALREADYREGISTERED
            is LoginException -> ErrorCode.CARD_ALREADYADDEDTOACCOUNT
            is ServiceUnavailableException -> ErrorCode.CARD_ENTITLEMENTDETAILSREQUIRED
            is NotFoundException,
            is ConflictException,
            is ValidationException,
            is InvalidCardException -> ErrorCode.CARD_INVALID

            is RequestFailedException -> ErrorCode.CARD_AUTH_FAILURE
            is OtpException -> ErrorCode.CREDIT_CARD_INVALID_DETAILS
            is BpointTransactionException -> ErrorCode.BPOINT_TRANSACTION_FAILURE
            is WrappedServerException -> ErrorCode.UPDATE_BILLING_DETAILS
            is WrappedException -> ErrorCode.ENABLE_AUTO_TOP_UP_FAILURE
            is BusinessErrorException -> ErrorCode.ETS_BUSINESS_FAILURE
            is AccountNotFoundException -> ErrorCode.AUTHFAILURE_INVALIDDETAILS
            is SessionException -> ErrorCode.AUTHFAILURE_USERACCOUNTBLOCKED
            is HttpException -> ErrorCode.AUTHFAILURE_EXPIREDPASSWORD
            is LorvaRioBlockedException -> ErrorCode.CARD_BLOCKED
            is CacheException -> ErrorCode.USERNAME_IN_USE
            is DeviceErrorException -> ErrorCode.NEXT_THERE_MIGRATE_ERROR
            else -> ErrorCode.GENERIC
        }
        val newRelicData = HashMap<String, Any>()
        // The text has the form "[ANDROID] <flow>: <error code> (<exception class>)", with both
        // names taken from displayName().
        newRelicData["Exception"] = "[ANDROID] " + category.displayName() + ": " + errorCode.displayName() + " (" + error.javaClass.name + ")"
        // Only AppException values carry a code, and it is stored as text.
        if (error is AppException) {
            newRelicData["Code"] = "${error.code}"
        }
        if (error is DeviceErrorException) {
            val msg = error.localizedMessage
            // The message is added only when it is non-null, because the map is declared with
            // non-null values.
            if (msg != null) {
                newRelicData["error"] = msg
            }
            newRelicData["deviceId"] = error.deviceId
            newRelicData["messageType"] = error.messageType
        }
        // Every call records the event type "Error", with the flow's display name as the event
        // name.
        NewRelic.recordCustomEvent("Error", category.displayName(), newRelicData)
    }
}
