package app.billing

import app.errors.ErrorFactory
import app.observables.CreatedObservable

class VoidNextCallback(
    private val subscriber: CreatedObservable.Emitter,
) : (Void?) -> Unit {

    /**
     * Subscribers receive Unit in place of the Void result, only while the emitter is undisposed.
     */
    override fun invoke(result: Void?) {
        val unit: Unit? = Unit
        if (unit == null) {
            subscriber.onError(ErrorFactory.nullPointer("onNext called with a null value."))
        } else if (!subscriber.isDisposed()) {
            subscriber.observer.onNext(unit)
        }
    }
}
