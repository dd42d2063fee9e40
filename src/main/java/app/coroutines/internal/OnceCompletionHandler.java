/*
 * A CompletionNode that forwards a completion cause to its wrapped handler at most once, using an
 * atomic 0-to-1 flag.
 */
package app.coroutines.internal;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OnceCompletionHandler extends CompletionNode {
    /**
     * Starts at 0, is set to 1 by the first handle call, and is never reset.
     */
    private volatile int _invoked$volatile;
    @NotNull
    public final CompletionHandler handler;
    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCompletionHandler.class, "_invoked$volatile");

    public OnceCompletionHandler(@NotNull CompletionHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void handle(@Nullable Throwable cause) {
        // Only the first invocation reaches the handler.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            // compareAndSet lets exactly one of any racing threads win. The flag is set before the
            // handler runs, so an exception thrown by the handler does not allow a second attempt.
            this.handler.handle(cause);
        }
    }
}
