/*
 * A ForwardingNode that hands each completion cause to the wrapped handler. It does this on every
 * call, with no guard against repeated invocation, unlike OnceCompletionHandler.
 */
package app.coroutines.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForwardingCompletionHandler extends ForwardingNode {
    @NotNull
    public final CompletionHandler handler;

    public ForwardingCompletionHandler(@NotNull CompletionHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void handle(@Nullable Throwable cause) {
        this.handler.handle(cause);
    }
}
