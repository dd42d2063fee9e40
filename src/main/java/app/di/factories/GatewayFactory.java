/*
 * Dagger factory whose module argument is an AppComponent for id 0, which returns the component's
 * local properties without a null check. For any other id the argument is a Provider of
 * AppPreferences, and its value is wrapped in a new SignInFlowStore.
 */
package app.di.factories;

import di.AppComponent;
import account.store.AppPreferences;

import javax.inject.Provider;

import au.com.calvelix.travel.application.data.managers.SignInFlowStore;
import dagger.internal.Factory;

public final class GatewayFactory implements Factory {

    public final int providerId;

    public final Object module;

    public GatewayFactory(Object module, int id) {
        this.providerId = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        int id = this.providerId;
        Object obj = this.module;
        switch (id) {
            case 0:
                AppComponent appComponent = (AppComponent) obj;
                return appComponent.getLocalProperties();
            default:
                // The provider is asked on every call, so each store is built from whatever
                // preferences instance it yields at that time.
                AppPreferences dataSource = (AppPreferences) ((Provider) obj).get();
                return new SignInFlowStore(dataSource);
        }
    }
}
