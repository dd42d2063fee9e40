/*
 * Static helper that wraps the module's activity in a new ActivityProvider on each call.
 */
package app.di8;

import dagger.internal.Factory;
import app.navigation.ActivityProvider;

public final class NetworkProvider {
    public static ActivityProvider create(ActivityComponents module) {
        return new ActivityProvider(module.activity);
    }
}
