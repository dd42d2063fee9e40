/*
 * Creates a fresh EditAction around the module's App each time get() is called, with no caching.
 */
package app.di7;

import dagger.internal.Factory;

public final class ProvidedSmartFactory implements Factory {
    public final AppModule component;

    public ProvidedSmartFactory(AppModule appModule) {
        this.component = appModule;
    }

    @Override
    public final Object get() {
        return new EditAction(component.app);
    }
}
