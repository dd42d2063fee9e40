/*
 * Same logic as VoidNextCallback: each invocation ignores its argument and emits Unit to the
 * emitter unless the emitter is disposed.
 */
package app.billing

import app.errors.ErrorFactory
import io.reactivex.rxjava3.core.ObservableEmitter

class VoidNextSubscriber(
    private val emitter: ObservableEmitter<in Unit>,
) : (Void?) -> Unit {

    override fun invoke(result: Void?) {
        val unit: Unit? = Unit
        if (unit == null) {
            emitter.onError(ErrorFactory.nullPointer("onNext called with a null value."))
        } else if (!emitter.isDisposed()) {
            emitter.onNext(unit)
        }
    }
}
