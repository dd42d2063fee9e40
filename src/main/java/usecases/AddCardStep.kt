package usecases

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Adds the card of the registration once the sign-in before it has succeeded.
 */
class AddCardStep(private val addCard: Observable<Unit>) : Function<Unit, ObservableSource<Unit>> {
    override fun apply(signedIn: Unit): ObservableSource<Unit> = addCard
}
