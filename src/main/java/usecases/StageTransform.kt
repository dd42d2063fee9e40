package usecases

import app.error.UnexpectedErrorException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * A sign-in that fails after the account was registered is reported as an
 * UnexpectedErrorException (code 99) carrying the cause, so the error handler can tell it from a
 * failed registration.
 */
class StageTransform : Function<Throwable, ObservableSource<Unit>> {
    override fun apply(error: Throwable): ObservableSource<Unit> =
        Observable.error(UnexpectedErrorException(error as? Exception ?: Exception(error)))
}
