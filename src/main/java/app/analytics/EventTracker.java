/*
 * Contract for recording a named event together with string key-value attributes.
 */
package app.analytics;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface EventTracker {
    void track(@NotNull String event, @NotNull Map<String, String> attributes);
}
