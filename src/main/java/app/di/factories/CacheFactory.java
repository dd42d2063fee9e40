/*
 * Dagger factory that returns the app component's remote config on each get(), throwing instead of
 * returning null; it keeps only the component and caches nothing.
 */
package app.di.factories;

import repository.RemoteConfig;
import di.AppComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheFactory implements Factory {

    public final AppComponent module;

    public CacheFactory(AppComponent appComponent) {
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        RemoteConfig remoteConfig;
        AppComponent appModule = this.module;
        remoteConfig = appModule.getRemoteConfig();
        Preconditions.checkNotNull(remoteConfig);
        return remoteConfig;
    }
}
