package app.di.factories;

import app.remoteconfig3.RemoteConfig;
import app.di.core.AppComponent;

/**
 * Always returns the component's RemoteConfig. This factory takes no id.
 */
public final class CacheFactory implements Lb.e {

    public final AppComponent module;

    public CacheFactory(AppComponent appComponent) {
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        RemoteConfig remoteConfig;
        AppComponent appModule = this.module;
        remoteConfig = appModule.getRemoteConfig();
        Lb.d_2.c(remoteConfig);
        return remoteConfig;
    }
}
