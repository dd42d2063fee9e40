package accountclosure;

import app.di7.AppComponent;
import app.di7.AppConfig;

public final class NonNullProvider implements Lb.e {
    public final AppComponent provider;

    public NonNullProvider(AppComponent provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The config is fetched from the component again on every call, not cached.
        AppConfig appConfig = this.provider.appConfig();
        Lb.d_2.c(appConfig);
        return appConfig;
    }
}
