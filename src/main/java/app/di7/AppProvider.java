package app.di7;

import au.com.calvelix.travel.application.App;

/**
 * Application Provider for App object.
 */

public final class AppProvider implements Lb.e {
    public final AppModule component;

    public AppProvider(AppModule appModule) {
        this.component = appModule;
    }

    /**
     * Returns the module's existing App rather than a new one, after passing it to Lb.d_2.d.
     */
    @Override
    public final Object get() {
        App app = component.app;
        Lb.d_2.d(app);
        return app;
    }

}
