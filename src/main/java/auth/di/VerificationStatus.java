/*
 * Two-state enum of verification status whose constants are also exposed as a Kotlin EnumEntries
 * list, built once from values() when the class loads.
 */
package auth.di;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum VerificationStatus {
   NOT_VERIFIED,
   DONE;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<VerificationStatus> getEntries() {
      return $ENTRIES;
   }
}
