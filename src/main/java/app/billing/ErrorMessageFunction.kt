/*
 * Turns any error into an UnauthorizedException built with 57 and the original message, dropping
 * the original type.
 */
package app.billing

import app.error.UnauthorizedException

class ErrorMessageFunction : io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.Observable<Nothing>> {

    override fun apply(exception: Throwable): io.reactivex.rxjava3.core.Observable<Nothing> {

        val message = exception.message
        // A null message is passed on unchanged.
        return io.reactivex.rxjava3.core.Observable.error(UnauthorizedException(57, message))
    }
}
