package app.di7;

import au.com.calvelix.travel.application.App;

/**
 * Application Provider for App object, copy.
 */

public final class AppProviderCopy implements Lb.e {
    public final AppModule component;

    public AppProviderCopy(AppModule appModule) {
        this.component = appModule;
    }

    /**
     * Same body as AppProvider: it hands back the module's one App after passing it to Lb.d_2.d.
     */
    @Override
    public final Object get() {
        App app = component.app;
        Lb.d_2.d(app);
        return app;
    }

}
