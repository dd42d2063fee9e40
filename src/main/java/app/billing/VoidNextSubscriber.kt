package app.billing

import app.errors.ErrorFactory
import app.observables.CreatedObservable

class VoidNextSubscriber(
    private val emitter: CreatedObservable.Emitter,
) : (Void?) -> Unit {

    /**
     * The Void result is dropped and Unit is emitted, never after disposal.
     */
    override fun invoke(result: Void?) {
        val unit: Unit? = Unit
        if (unit == null) {
            emitter.onError(ErrorFactory.nullPointer("onNext called with a null value."))
        } else if (!emitter.isDisposed()) {
            emitter.observer.onNext(unit)
        }
    }
}
