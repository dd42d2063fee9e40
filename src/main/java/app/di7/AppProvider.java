/*
 * Hands out the App held by the module, so every get() returns that same instance rather than
 * creating one.
 */
package app.di7;

import au.com.calvelix.travel.application.App;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Application Provider for App object.
 */

public final class AppProvider implements Factory {
    public final AppModule component;

    public AppProvider(AppModule appModule) {
        this.component = appModule;
    }

    @Override
    public final Object get() {
        App app = component.app;
        // A module built without an App fails here with NullPointerException instead of passing
        // null on.
        Preconditions.checkNotNullFromProvides(app);
        return app;
    }

}
