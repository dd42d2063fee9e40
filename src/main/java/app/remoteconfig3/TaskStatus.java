/*
 * The three states of a task. The Kotlin EnumEntries list is built once from values(), so
 * getEntries returns the same instance on every call.
 */
package app.remoteconfig3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TaskStatus {
    IN_PROGRESS,
    FAILED,
    SUCCEEDED;

    @NotNull
    private static final EnumEntries<TaskStatus> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TaskStatus> getEntries() {
        return entries;
    }
}
