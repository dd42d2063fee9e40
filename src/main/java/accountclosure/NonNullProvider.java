/*
 * Dagger factory that reads the AppConfig from the given AppComponent on each get() call and
 * throws if the component returns null.
 */
package accountclosure;

import di.AppComponent;
import app.di7.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NonNullProvider implements Factory {
    public final AppComponent provider;

    public NonNullProvider(AppComponent provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        AppConfig appConfig = this.provider.appConfig();
        Preconditions.checkNotNull(appConfig);
        return appConfig;
    }
}
