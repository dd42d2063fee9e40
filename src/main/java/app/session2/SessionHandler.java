/*
 * Contract for a handler that processes MotionInput, flushes through a Kotlin continuation, and
 * releases its resources in close.
 */
package app.session2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import motion.MotionInput;
import campaign.engine.CanShowContinuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionHandler {
  @Nullable
  Object process(@NotNull MotionInput input, @NotNull CanShowContinuation canShow);

  @Nullable
  Object flush(@NotNull Continuation<? super Unit> continuation);

  void close();
}
