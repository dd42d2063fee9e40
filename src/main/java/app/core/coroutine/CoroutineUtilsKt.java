/*
 * Starts or resumes a coroutine by intercepting its continuation and handing a success Result of
 * Unit to BoundsHolder.dispatchResume. If any step throws, the throwable is passed as a failure
 * Result to the given continuation and then rethrown, so both that continuation and the caller see
 * it. startCoroutineSafely first builds the coroutine from a two-argument suspending function and
 * its receiver.
 */
package app.core.coroutine;

import app.coroutines.BoundsHolder;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class CoroutineUtilsKt {
    public static final void resumeIntercepted(@NotNull Continuation<? super Unit> $this$resumeIntercepted, @NotNull Continuation<?> src) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted($this$resumeIntercepted);
            Result.Companion this_$iv$iv = Result.Companion;
            BoundsHolder.dispatchResume(intercepted, Result.constructor_impl(Unit.INSTANCE), null);
        } catch (Throwable throwable) {
            Result.Companion this_$iv = Result.Companion;
            // The failure goes to src, not to the intercepted continuation.
            src.resumeWith(Result.constructor_impl(ResultKt.createFailure(throwable)));
            throw throwable;
        }
    }

    public static void startCoroutineSafely(Function2 $this$startCoroutineSafely, Object receiver, Continuation completion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutineSafely, receiver, completion));
            Result.Companion this_$iv$iv = Result.Companion;
            BoundsHolder.dispatchResume(intercepted, Result.constructor_impl(Unit.INSTANCE), null);
        } catch (Throwable throwable) {
            Result.Companion this_$iv = Result.Companion;
            completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(throwable)));
            throw throwable;
        }
    }
}
