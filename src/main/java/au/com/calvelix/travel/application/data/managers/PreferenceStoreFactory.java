/*
 * Dagger factory that builds a new PreferenceStore on each get(), wrapping whatever AppPreferences
 * its provider returns at that call.
 */
package au.com.calvelix.travel.application.data.managers;

import dagger.internal.Factory;
import account.store.AppPreferences;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory {
    public final Provider<AppPreferences> preferencesProvider;

    public PreferenceStoreFactory(Provider<AppPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        return new PreferenceStore(this.preferencesProvider.get());
    }

}
