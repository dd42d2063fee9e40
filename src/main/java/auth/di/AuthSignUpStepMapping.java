/*
 * Builds a lookup array indexed by AuthSignUpStep ordinal, mapping CONFIRM_SIGN_UP_STEP to 1 and
 * DONE to 2, so a switch can branch on the result; any other constant stays 0.
 */
package auth.di;

import com.amplifyframework.auth.result.step.AuthSignUpStep;

// Switch table from AuthSignUpStep ordinals to case indices.
public final class AuthSignUpStepMapping {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[AuthSignUpStep.values().length];
      // If a named constant is absent from the enum at run time, the NoSuchFieldError is swallowed
      // and that slot stays 0.
      try {
         mapping[AuthSignUpStep.CONFIRM_SIGN_UP_STEP.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[AuthSignUpStep.DONE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
