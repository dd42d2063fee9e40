package app.core.coroutine

import app.coroutines.internal.ExceptionalResult
import app.coroutines.internal.Symbols
import app.coroutines.scope.ScopedCoroutine
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Runs [block] in the calling thread and returns its unboxed result,
 * or [COROUTINE_SUSPENDED] when it suspends or still waits for its children.
 */
object CoroutineBridge {

  /**
   * Returns either COROUTINE_SUSPENDED or the block's unboxed value; a failure is rethrown only
   * after the continuation has taken it as its final state.
   */
  @JvmStatic
  fun <R : ScopedCoroutine<*>, T> runSuspending(
    continuation: ScopedCoroutine<T>,
    coroutineScope: R,
    block: suspend R.() -> T
  ): Any? {
    var result: Any? = try {
      block.startCoroutineUninterceptedOrReturn(coroutineScope, continuation)
    } catch (e: Throwable) {
      // A throw from the block becomes an exceptional state, so the continuation still completes
      // before the cause is rethrown below.
      ExceptionalResult(false, e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    result = continuation.completeWithState(result)
    return when {
      // The scope finishes once its children complete, so the caller sees a suspension.
      result === Symbols.WAITING_FOR_CHILDREN -> COROUTINE_SUSPENDED
      result is ExceptionalResult -> throw result.cause
      else -> Symbols.unboxState(result)
    }
  }

}
