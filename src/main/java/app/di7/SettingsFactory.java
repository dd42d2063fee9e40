/*
 * Supplies a new CryptoUtil on each get(); a missing module fails the null check with
 * NullPointerException.
 */
package app.di7;

import app.format.CryptoUtil;

import java.util.Objects;
import dagger.internal.Factory;

public final class SettingsFactory implements Factory {
    public final AppModule component;

    public SettingsFactory(AppModule appModule) {
        this.component = appModule;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(component);
        return new CryptoUtil();
    }
}
