/*
 * Runnable that resumes a stored continuation with a failure result wrapping the throwable, going
 * through the intercepted continuation so resumption is dispatched by the continuation's
 * interceptor.
 */
package app.network.await;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ResumeFailure implements Runnable {

    public final Continuation<?> continuation;
    public final Throwable throwable;

    public ResumeFailure(DispatchContinuation continuation, Throwable throwable) {
        this.continuation = continuation;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        Continuation execute = IntrinsicsKt.intercepted(continuation);
        Result.Companion companion = Result.Companion;
        execute.resumeWith(Result.constructor_impl(ResultKt.createFailure(throwable)));
    }
}
