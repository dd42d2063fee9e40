/*
 * Links an OkHttp Call to a cancellable coroutine continuation: onResponse resumes it with the
 * Response, onFailure resumes it with the IOException as a failure, and invoke cancels the call
 * for any cause.
 */
package app.imageloader.internal;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class OkHttpContinuationCallback implements Callback, Function1 {
    @NotNull
    public final Call call;
    @NotNull
    public final kotlinx.coroutines.CancellableContinuation<Response> continuation;

    public OkHttpContinuationCallback(@NotNull Call call, @NotNull kotlinx.coroutines.CancellableContinuationImpl continuation) {
        super();
        this.call = call;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object cause) {
        try {
            // Any throwable from cancel is swallowed, so invoke always returns Unit.
            this.call.cancel();
        } catch (Throwable ignored) {
            // Failures while cancelling are ignored.
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void onFailure(@NotNull Call call, @NotNull IOException e) {
        // A failure on a call that was already cancelled is not passed to the continuation, so
        // cancelling does not come back as an IOException result.
        if (!call.isCanceled()) {
            Object failure = ResultKt.createFailure(e);
            this.continuation.resumeWith(failure);
        }
    }

    @Override
    public final void onResponse(@NotNull Call call, @NotNull Response response) {
        this.continuation.resumeWith(response);
    }
}
