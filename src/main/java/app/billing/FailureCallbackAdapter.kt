package app.billing

import app.observables.CreatedObservable
import com.google.android.gms.tasks.OnFailureListener

class FailureCallbackAdapter(
    private val emitter: CreatedObservable.Emitter,
) : OnFailureListener {

    /**
     * Any task failure ends the stream with that same exception.
     */
    override fun onFailure(exception: Exception) {
        emitter.onError(exception)
    }
}
