/*
 * Runs syncs and publishes TaskStatus values through a BehaviorSubject that hands new subscribers
 * the latest status.
 */
package app.remoteconfig3;

import org.jetbrains.annotations.NotNull;

import app.error.InvalidInputException;

public interface SyncManager {
    @NotNull
    io.reactivex.rxjava3.subjects.BehaviorSubject getStatusFlow();

    boolean isSyncing();

    /**
     * May throw IllegalStateException or InvalidInputException.
     */
    void runSync() throws IllegalStateException, InvalidInputException;

    void setStatus(@NotNull TaskStatus taskStatus);
}
