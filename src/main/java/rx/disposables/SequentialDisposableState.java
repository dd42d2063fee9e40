/*
 * Keeps the dispose action in an AtomicReference; getAndSet lets only one dispose call run it, and
 * a null reference means disposed.
 */
package rx.disposables;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Disposable that runs its action once, on the first dispose.
 */
public final class SequentialDisposableState extends AtomicReference<Runnable> implements Disposable {

    public SequentialDisposableState(Runnable onDispose) {
        super(onDispose);
    }

    @Override
    public void dispose() {
        if (get() != null) {
            // Two racing callers may both pass the check above; only one gets the action back
            // here.
            Runnable onDispose = getAndSet(null);
            if (onDispose != null) {
                onDispose.run();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
