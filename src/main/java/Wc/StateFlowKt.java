package Wc;

import org.jetbrains.annotations.NotNull;

/**
 * Holds two shared named markers and a factory that wraps a start value.
 */
public final class StateFlowKt {

   @NotNull
   public static final kotlinx.coroutines.internal.Symbol a = new kotlinx.coroutines.internal.Symbol("NONE");
   @NotNull
   public static final kotlinx.coroutines.internal.Symbol b = new kotlinx.coroutines.internal.Symbol("PENDING");

   /**
    * Every call returns a new MutableStateFlow; no instance is reused between calls.
    */
   @NotNull
   public static final kotlinx.coroutines.flow.MutableStateFlow a(Object value) {
      // A null start value is stored as the null surrogate
      return kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(value);
   }
}
