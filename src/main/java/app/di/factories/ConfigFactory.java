/*
 * Dagger factory that picks by id: 0 returns the component's settings store and any other id
 * returns the remote config.
 */
package app.di.factories;

import repository.RemoteConfig;
import di.AppComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory {

    public final int providerId;

    public final AppComponent module;

    public ConfigFactory(AppComponent appComponent, int id) {
        this.providerId = id;
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        RemoteConfig remoteConfig;
        int id = this.providerId;
        AppComponent appModule = this.module;
        switch (id) {
            case 0:
                // Unlike the remote-config branch, this value is returned without a null check, so
                // a null from the component passes straight through.
                return appModule.getSettingsStore();
            default:
                remoteConfig = appModule.getRemoteConfig();
                Preconditions.checkNotNull(remoteConfig);
                return remoteConfig;
        }
    }
}
