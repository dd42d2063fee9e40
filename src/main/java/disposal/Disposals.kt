package disposal

import io.reactivex.rxjava3.disposables.Disposable

/** Null-safe disposal of Rx subscriptions. */
object Disposals {
    /** Disposes [disposable] unless it is null or already disposed. */
    @JvmStatic
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) disposable.dispose()
    }
}
