/*
 * Exposes two boolean checks, enabled and available, defined by implementations.
 */
package app.ui;

public interface FeatureFlags {
    boolean isEnabled();
    boolean isAvailable();
}
