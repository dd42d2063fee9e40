/*
 * Turns a Void success result into a Unit onNext on the emitter and ignores the incoming value.
 * Nothing is emitted if the emitter is already disposed.
 */
package app.billing

import app.errors.ErrorFactory
import io.reactivex.rxjava3.core.ObservableEmitter

class VoidNextCallback(
    private val subscriber: ObservableEmitter<in Unit>,
) : (Void?) -> Unit {

    override fun invoke(result: Void?) {
        val unit: Unit? = Unit
        if (unit == null) {
            subscriber.onError(ErrorFactory.nullPointer("onNext called with a null value."))
        } else if (!subscriber.isDisposed()) {
            subscriber.onNext(unit)
        }
    }
}
