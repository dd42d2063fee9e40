/*
 * Dagger factory that builds a new LowBalanceNotificationsManager on each get() from the current
 * preferences and Gson instances.
 */
package au.com.calvelix.travel.application.data.managers;

import com.google.gson.Gson;

import dagger.internal.Factory;
import account.store.AppPreferences;

import javax.inject.Provider;

public final class LowBalanceNotificationsManagerFactory implements Factory {
    public final Provider<AppPreferences> preferencesProvider;
    public final Provider<Gson> gsonProvider;

    /**
     * Both providers come in as raw types and are assigned to typed fields unchecked.
     */
    public LowBalanceNotificationsManagerFactory(Factory preferencesProvider, Provider gsonProvider) {
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        return new LowBalanceNotificationsManager(this.preferencesProvider.get(), this.gsonProvider.get());
    }
}
