/*
 * Two-state enum of sign-up steps whose constants are also exposed as a Kotlin EnumEntries list,
 * built once from values() when the class loads.
 */
package auth.di;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SignUpFlowStep {
   CONFIRM_SIGN_UP,
   DONE;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<SignUpFlowStep> getEntries() {
      return $ENTRIES;
   }
}
