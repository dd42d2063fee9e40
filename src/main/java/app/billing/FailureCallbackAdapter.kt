/*
 * Forwards a Play services task failure unchanged to the emitter's onError, so the Rx stream
 * terminates with that exception.
 */
package app.billing

import io.reactivex.rxjava3.core.ObservableEmitter
import com.google.android.gms.tasks.OnFailureListener

class FailureCallbackAdapter(
    private val emitter: ObservableEmitter<in Unit>,
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        emitter.onError(exception)
    }
}
