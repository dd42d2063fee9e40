/*
 * Three-way direction marker: FROM, TO or NONE. getEntries returns an EnumEntries list built once
 * from values().
 */
package app.tasks;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Direction {
   FROM,
   TO,
   NONE;

   @NotNull
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<Direction> getEntries() {
      return $ENTRIES;
   }
}
