package app.lantero.signin

import app.error.BalanceException
import app.error.CardLockedException
import app.error.NotificationException

class ErrorMapper : io.reactivex.rxjava3.functions.Function<Any, Any> {

    // Always throws: known errors as they are, any other wrapped with code 132.
    override fun apply(item: Any): Any {
        // An item that is not a Throwable fails this cast with ClassCastException.
        val throwable = item as Throwable
        throw if (throwable is BalanceException || throwable is NotificationException) {
            throwable
        } else {
            CardLockedException(132, throwable.message)
        }
    }
}
