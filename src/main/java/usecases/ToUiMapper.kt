package usecases

import app.error.AppException
import app.error.CacheException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * A card that cannot be added after the account was registered and signed in is reported as a
 * CacheException, keeping the code and message of the cause, so the error handler can tell it
 * from a failed registration.
 */
class ToUiMapper : Function<Throwable, ObservableSource<Unit>> {
    override fun apply(error: Throwable): ObservableSource<Unit> =
        Observable.error(CacheException((error as? AppException)?.code ?: 0, error.message))
}
