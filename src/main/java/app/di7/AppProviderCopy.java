/*
 * Returns the module's existing App from each get(), with no new object created per call.
 */
package app.di7;

import au.com.calvelix.travel.application.App;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Application Provider for App object, copy.
 */

public final class AppProviderCopy implements Factory {
    public final AppModule component;

    public AppProviderCopy(AppModule appModule) {
        this.component = appModule;
    }

    @Override
    public final Object get() {
        App app = component.app;
        // Throws NullPointerException when the module's app is null, so callers never receive
        // null.
        Preconditions.checkNotNullFromProvides(app);
        return app;
    }

}
