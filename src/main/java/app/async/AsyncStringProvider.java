/*
 * Declares one asynchronous loader that hands its string result through a Kotlin coroutine
 * continuation.
 */
package app.async;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AsyncStringProvider {
    @Nullable
    Object loadString(@NotNull Continuation<? super String> continuation);
}
