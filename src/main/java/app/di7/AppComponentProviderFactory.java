/*
 * Hands out an AndroidResourceProvider built from the module's App. get() delegates to the static
 * creator, so code holding only an AppModule can build one without a factory.
 */
package app.di7;

import di.AppComponent;

import app.navigation.AndroidResourceProvider;
import dagger.internal.Factory;

/**
 * Factory that provides an {@link AndroidResourceProvider}.
 */
public final class AppComponentProviderFactory implements Factory {

    public final AppModule component;

    public AppComponentProviderFactory(AppModule appModule) {
        this.component = appModule;
    }

    /**
     * No null check here, so a null module fails with NullPointerException when its app is read.
     */
    public static AndroidResourceProvider createAppComponentProvider(AppModule appModule) {
        return new AndroidResourceProvider(appModule.app);
    }

    @Override
    public final Object get() {
        return createAppComponentProvider(component);
    }
}
