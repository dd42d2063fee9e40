/*
 * Builds a new AppConfig from the module's App on each get(); a null module fails with
 * NullPointerException.
 */
package app.di7;

import app.api.AppConfig;
import dagger.internal.Factory;

/**
 * Provides AppConfig object.
 */

public final class ProvidedMdFactory implements Factory {
    public final AppModule component;

    public ProvidedMdFactory(AppModule appModule) {
        this.component = appModule;
    }

    @Override
    public final Object get() {
        return new AppConfig(component.app);
    }
}
