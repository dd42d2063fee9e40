package app.billing

import app.disposables.DisposableUtils
import app.observables.CreatedObservable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class SubscriberCompleteListener(
    private val emitter: CreatedObservable.Emitter,
) : OnCompleteListener<Void?> {

    /**
     * Fires after both success and failure; skipped once disposed. Disposal still happens if
     * onComplete throws.
     */
    override fun onComplete(task: Task<Void?>) {
        if (!emitter.isDisposed()) {
            try {
                emitter.observer.onComplete()
            } finally {
                DisposableUtils.dispose(emitter)
            }
        }
    }
}
