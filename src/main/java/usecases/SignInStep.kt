package usecases

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Runs the sign-in with the new login once the registration before it has succeeded.
 */
class SignInStep(private val signIn: Observable<Unit>) : Function<Unit, ObservableSource<Unit>> {
    override fun apply(registered: Unit): ObservableSource<Unit> = signIn
}
