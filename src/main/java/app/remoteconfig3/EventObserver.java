/*
 * Accepts LoginSource listeners and reports whether it is currently active.
 */
package app.remoteconfig3;

import app.account.state.LoginSource;

import org.jetbrains.annotations.NotNull;

public interface EventObserver {
    void addListener(@NotNull LoginSource loginSource);

    boolean isActive();

}
