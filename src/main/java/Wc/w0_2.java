package Wc;

import org.jetbrains.annotations.NotNull;

/**
 * Holds two shared named markers and a factory that wraps a start value.
 */
public final class w0_2 {

   @NotNull
   public static final Yc.G_2 a = new Yc.G_2("NONE");
   @NotNull
   public static final Yc.G_2 b = new Yc.G_2("PENDING");

   /**
    * Every call returns a new v0_2; no instance is reused between calls.
    */
   @NotNull
   public static final v0_2 a(Object value) {
      // A null start value is stored as the null surrogate
      return new v0_2<>(value == null ? Xc.v_2.a : value);
   }
}
