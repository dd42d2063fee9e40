package passwordactions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Ends the sign-out that follows a password change quietly when it fails.
 */
class CompletionHandler : Function<Throwable, ObservableSource<Unit>> {
    override fun apply(error: Throwable): ObservableSource<Unit> = Observable.empty()
}
