package app.billing

import app.error.UnauthorizedException

class ErrorMessageFunction : uc.f<Throwable, rc.g<Nothing>> {

    override fun apply(exception: Throwable): rc.g<Nothing> {

        // Any Throwable becomes UnauthorizedException with code 57, keeping only its message,
        // which may be null.
        val message = exception.message
        return rc.g.g(UnauthorizedException(57, message))
    }
}
