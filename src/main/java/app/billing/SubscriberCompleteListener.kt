package app.billing

import io.reactivex.rxjava3.core.ObservableEmitter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class SubscriberCompleteListener(
    private val emitter: ObservableEmitter<in Unit>,
) : OnCompleteListener<Void?> {

    /**
     * Fires after both success and failure; skipped once disposed. Disposal still happens if
     * onComplete throws.
     */
    override fun onComplete(task: Task<Void?>) {
        if (!emitter.isDisposed()) {
            // The emitter disposes itself on completion, even if onComplete throws.
            emitter.onComplete()
        }
    }
}
