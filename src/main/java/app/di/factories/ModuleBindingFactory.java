/*
 * Dagger factory over an AppComponent keyed by id: 0 yields the analytics component and any other
 * id the app preferences, each null-checked before it is returned. ProviderRegistry uses an
 * instance of it as its analytics-component provider, so that instance must be built with id 0.
 */
package app.di.factories;

import app.contracts.AnalyticsComponent;
import account.store.AppPreferences;
import di.AppComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleBindingFactory implements Factory {

    public final int providerId;

    public final AppComponent module;

    public ModuleBindingFactory(AppComponent appComponent, int id) {
        this.providerId = id;
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        AppPreferences appPreferences;
        AnalyticsComponent analyticsComponent;
        int id = this.providerId;
        AppComponent appModule = this.module;
        switch (id) {
            case 0:
                analyticsComponent = appModule.getAnalyticsComponent();
                Preconditions.checkNotNull(analyticsComponent);
                return analyticsComponent;
            default:
                appPreferences = appModule.getAppPreferences();
                Preconditions.checkNotNull(appPreferences);
                return appPreferences;
        }
    }
}
