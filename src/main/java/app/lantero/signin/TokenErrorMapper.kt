/*
 * Turns any failure into a thrown exception. Known payment errors keep their type, and others
 * become a ReceiptException.
 */
package app.lantero.signin

import app.error.ExpiredCardException
import app.error.PaymentException
import app.error.RateLimitException
import app.error.ReceiptException

class TokenErrorMapper : io.reactivex.rxjava3.functions.Function<Any, Any> {

    // Always throws: known payment errors as they are, any other wrapped with code 133.
    override fun apply(item: Any): Any {
        val throwable = item as Throwable
        val isKnownPaymentError = throwable is ExpiredCardException
            || throwable is RateLimitException
            || throwable is PaymentException
        throw if (isKnownPaymentError) {
            throwable
        } else {
            // For example, an IllegalStateException with message "timeout" becomes
            // ReceiptException(133, "timeout").
            ReceiptException(133, throwable.message)
        }
    }
}
