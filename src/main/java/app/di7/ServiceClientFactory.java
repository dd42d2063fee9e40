/*
 * Returns a new JweKeyManager on each get(), backed by an RsaKeyFactory constructed with null; the
 * module is null-checked but not otherwise read.
 */
package app.di7;

import java.util.Objects;

import app.functional.JweKeyManager;
import dagger.internal.Factory;

public final class ServiceClientFactory implements Factory {
    public final AppModule component;

    public ServiceClientFactory(AppModule appModule) {
        this.component = appModule;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(component);
        return new JweKeyManager(new app.crypto.RsaKeyFactory(null));
    }
}
