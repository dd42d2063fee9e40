/*
 * Dagger factory that builds a new accessibility announcer from the module's activity on each get
 * call. The static method lets hand-built components make the same object without a factory
 * instance.
 */
package app.di;

import app.analytics3.AccessibilityAnnouncer;
import app.contracts.AccessibilityHelper;
import app.di8.ActivityComponents;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the accessibility announcer of the activity in an activity module.
 */
public final class ConfigSource implements Factory<AccessibilityHelper> {
    public final ActivityComponents module;

    public ConfigSource(ActivityComponents module) {
        this.module = module;
    }

    @Override
    public AccessibilityHelper get() {
        // The announcer is returned widened to the AccessibilityHelper type the factory promises.
        return provideAccessibilityAnnouncer(module);
    }

    public static AccessibilityAnnouncer provideAccessibilityAnnouncer(ActivityComponents module) {
        return Preconditions.checkNotNullFromProvides(new AccessibilityAnnouncer(module.activity));
    }
}
