/*
 * Completes every subscriber at once: EmptyDisposable.complete hands it an empty disposable and
 * then calls onComplete, and INSTANCE is shared.
 */
package rx.completable;

import rx.CompletableBase;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class EmptyCompletable extends CompletableBase {
    public static final EmptyCompletable INSTANCE = new EmptyCompletable();

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        EmptyDisposable.complete(observer);
    }
}
